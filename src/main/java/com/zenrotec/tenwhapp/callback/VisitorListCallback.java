package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.Visitor;

import java.util.List;

/**
 * Visitor list result; count is passed separately from the list.
 */
public interface VisitorListCallback {

    void onGetVisitorListSuccess(int count, final List<Visitor> list);

    void onGetVisitorListError(int error);
}

package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.Visitor;

import java.util.List;

/**
 * Visitor list result; the reply code is passed separately from the list.
 */
public interface VisitorListCallback {

    void onGetVisitorListSuccess(int code, final List<Visitor> list);

    void onGetVisitorListError(int error);
}

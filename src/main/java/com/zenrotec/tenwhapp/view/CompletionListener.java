/*
 * Callback reporting completion with a count of executed commands.
 */
package com.zenrotec.tenwhapp.view;

public interface CompletionListener {

	public void completed(int executedCommandsCount);

}

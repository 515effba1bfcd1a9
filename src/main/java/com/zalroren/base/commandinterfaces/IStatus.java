package com.zalroren.base.commandinterfaces;

/**
 * Status text is appended, so one buffer can gather several targets.
 */
public interface IStatus {
/**
 * Answers the status of the specified command target.
 * The returned information is appended to the passed string buffer.
 */
public void status(String target, StringBuffer results);
}

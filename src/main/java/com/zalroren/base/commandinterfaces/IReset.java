package com.zalroren.base.commandinterfaces;

/**
 * Results are appended to the caller's buffer; nothing is returned.
 */
public interface IReset {
/**
 * Reset the specified command target.
 * The returned information is appended to the passed string buffer.
 */
public void reset(String target, StringBuffer results);
}

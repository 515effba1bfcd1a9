package com.zalroren.base.commandinterfaces;

/**
 * Outcomes are appended to the caller's buffer; nothing is returned.
 */
public interface IActivate {
/**
 * Activate the specified command target.
 * The returned information is appended to the passed string buffer.
 */
public void activate(String target, StringBuffer results);
/**
 * Deactivate the specified command target.
 * The returned information is appended to the passed string buffer.
 */
public void deactivate(String target, StringBuffer results);
}

package com.zalroren.base.core;

import com.zalroren.base.collections.ConfigurationProperties;

/**
 * Implementations are created through a no-argument constructor; returning false counts as a
 * failed task.
 */
public interface SystemInitializationTask
{
/**
 * SystemInitializationTask is the interface required for implementing
 * all classes which will be called to 'do their thing' as it relates
 * to startup.
 */
	public boolean performSystemInitializationTask(ConfigurationProperties p_env);
}

package com.zalroren.base.util.UUID;

/**
 * Handling of a zero or negative count is left to implementations.
 */
public interface ResUUIDGen {		
/**
 * 生成一个UUID<br>
 *
 * @return 生成的UUID
 */
	public String uuidgen();

	/**
	 * 根据参数生成多个UUID<br>
	 *
	 * @param count
	 *            生成UUID的个数
	 * @return 按参数生成的UUID数组
	 */
	public String[] uuidgen(int count);
}

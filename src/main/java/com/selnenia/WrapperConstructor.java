/*
 * Entry point for Unity: it stores the message target name, then creates the wrapper instance.
 */
package com.selnenia;

public class WrapperConstructor 
{
	public static void init(String unity_path)
	{
		WrapperActivityActivity.unity_path = unity_path;
		new WrapperActivityActivity();
	}
}

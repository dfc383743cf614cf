// Stand-in for the Umeng SDK's log switch, which no registry serves: the flag is kept, nothing reads it.
package com.umeng.common;

public class Log {
	public static boolean LOG = false;
}

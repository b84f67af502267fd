package com.lc.ibps.api.base.file;

/**
 * Stand-in: a stored file.
 */
public interface FileInfo {

	String getId();
}

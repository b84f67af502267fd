package com.lc.ibps.components.upload.service;

import java.io.InputStream;
import java.util.Map;

import com.lc.ibps.api.base.file.FileInfo;

/**
 * Stand-in for the platform's file service: stores an upload (params: originalFilename,
 * uploadType) and tells the stored file.
 */
public interface IUploadService<T extends FileInfo> {

	T uploadFile(InputStream inputStream, Map<String, Object> params) throws Exception;
}

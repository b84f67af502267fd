package com.lc.ibps.components.upload;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

import com.lc.ibps.api.base.file.FileInfo;
import com.lc.ibps.components.upload.service.IUploadService;
import com.lc.ibps.components.upload.service.LocalUploadService;

/**
 * Stand-in for the platform's file service strategy selector: the one strategy here is the
 * local folder, so it is also the one chosen automatically.
 */
@Component
public class UploadStrategySelector<T extends FileInfo> {

	@Resource
	private LocalUploadService localUploadService;

	@SuppressWarnings("unchecked")
	public IUploadService<T> getIUploadService(boolean auto) {
		return (IUploadService<T>) localUploadService;
	}
}

package com.lc.ibps.components.upload.service;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import com.lc.ibps.api.base.file.FileInfo;
import com.lc.ibps.base.db.id.UniqueIdUtil;

/**
 * Stand-in for the platform's file service: stores each upload as
 * &lt;upload.path&gt;/&lt;uploadType&gt;/&lt;file id&gt;/&lt;original file name&gt; in a local folder
 * (setting upload.path in application.yml).
 */
@Service
public class LocalUploadService implements IUploadService<LocalUploadService.LocalFile> {

	@Value("${upload.path}")
	private String uploadPath;

	@Override
	public LocalFile uploadFile(InputStream inputStream, Map<String, Object> params) throws IOException {
		String id = UniqueIdUtil.getId();
		String fileName = name(params.get("originalFilename"), id);
		Path dir = Paths.get(uploadPath, name(params.get("uploadType"), "file"), id);
		Files.createDirectories(dir);
		Path file = dir.resolve(fileName);
		try (InputStream in = inputStream) {
			Files.copy(in, file);
		}
		return new LocalFile(id);
	}

	/** The last part of a given name, so that it cannot point outside the folder. */
	private static String name(Object given, String fallback) {
		Path path = given == null ? null : Paths.get(given.toString().replace('\\', '/')).getFileName();
		String name = path == null ? "" : path.toString();
		return name.isEmpty() || ".".equals(name) || "..".equals(name) ? fallback : name;
	}

	/** A stored file, known by its id. */
	public static class LocalFile implements FileInfo {

		private final String id;

		public LocalFile(String id) {
			this.id = id;
		}

		@Override
		public String getId() {
			return id;
		}
	}
}

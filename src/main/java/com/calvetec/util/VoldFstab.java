package com.calvetec.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads etc/vold.fstab under the system root directory. getInstance lazily creates one shared
 * instance.
 */
public final class VoldFstab {
	private static VoldFstab instance;
	public final String devMountPrefix = "dev_mount";
	private final int labelIndex = 1;
	private final int mountPointIndex = 2;
	private final int deviceIndex = 3;
	private final int sysfsIndex = 4;
	private final int keyIndex = 0;
	private ArrayList<String> fstabLines = new ArrayList<>();
	private final File fstabFile;
	private MountInfo mountInfo;
	
	public VoldFstab() {
        this.fstabFile = new File(Environment.getRootDirectory().getAbsoluteFile() + File.separator + "etc" +
                    File.separator
                            + "vold.fstab");
	}

	public static VoldFstab getInstance() {
		if (instance == null) {
			instance = new VoldFstab();
		}
		return instance;
	}

	/**
	 * The file is re-read on every call, and the single MountInfo is reused and overwritten each
	 * time. Returns null when no line starts with dev_mount, including when the file can't be
	 * opened, and when the first such line has too few fields.
	 */
	private MountInfo parseFstab() {

		if (mountInfo == null) mountInfo = new MountInfo(this);

		try {
			// read lines that start with devMountPrefix
			fstabLines.clear();
			BufferedReader reader = new BufferedReader(new FileReader(fstabFile));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith(devMountPrefix)) {
					fstabLines.add(line);
				}
			}
			reader.close();
			fstabLines.trimToSize();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// parse the first fstab line into the mount info
		if (fstabLines.size() <= 0) {
			return null;
		} else {
			// <key> <label> <mount_point> <part> <sysfs_path>
			String[] parts = fstabLines.get(0).split(" ");
			try {
				mountInfo.setLabel(parts[labelIndex]);
				mountInfo.setDevice(parts[deviceIndex]);
				mountInfo.setMountPoint(parts[mountPointIndex]);
				mountInfo.setSysfsPath(parts[sysfsIndex]);
			} catch (ArrayIndexOutOfBoundsException e) {
				// invalid vold fstab.
				return null;
			}

			return mountInfo;
		}
	}

	public final MountInfo getMountInfo() {
		return parseFstab();
	}
}

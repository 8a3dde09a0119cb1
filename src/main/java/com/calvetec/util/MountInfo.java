/*
 * Holds the label, device, mount point and sysfs path parsed from a vold.fstab entry, along with
 * the VoldFstab that created it; only the mount point can be read back.
 */
package com.calvetec.util;

public final class MountInfo {
	private String label;
	private String device;
	private String mountPoint;
	private String sysfsPath;
	final VoldFstab owner;

	public MountInfo(VoldFstab owner) {
		this.owner = owner;
	}

	public final String getMountPoint() {
		return mountPoint;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setDevice(String device) {
		this.device = device;
	}

	public final void setMountPoint(String mountPoint) {
		this.mountPoint = mountPoint;
	}

	public final void setSysfsPath(String sysfsPath) {
		this.sysfsPath = sysfsPath;
	}
}

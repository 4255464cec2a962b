package com.brilatia.aegon.utils.io;

/** One storage volume the user can pick for downloads: its mount path, state and whether it is removable. */
public class StorageBean {
    private String path;
    private String mountState;
    private boolean removable;

    public StorageBean() {
    }

    public StorageBean(String path, String mountState, boolean removable) {
        this.path = path;
        this.mountState = mountState;
        this.removable = removable;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMountState() {
        return mountState;
    }

    public void setMountState(String mountState) {
        this.mountState = mountState;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }
}

package com.galtanix.model;

public interface LoadAdListener {
    void loadAdSuccess();
}

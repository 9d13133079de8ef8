package com.lannenex.jikai.entity;

/**
 * Row of the demo list.
 */
public class DemoInfo1 {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

// Stand-in for the Baidu location SDK (com.baidu.location): Poi.
package com.baidu.location;

/**
 * A named place near the location.
 */
public class Poi {

    private final String name;

    Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

// Stand-in for the Baidu location SDK (com.baidu.location): BDLocationListener.
package com.baidu.location;

/**
 * Given each location result while the LocationClient is started.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}

// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption (defaults only).
package com.baidu.location;

public class LocationClientOption {
}

package com.cn.melritia.entity.im.forsocket;

/**
 * A car park event: type 1 a space taken, otherwise a car leaving after parkTime for golds.
 */
public class CarPark {
	public int type;
	public int carId;
	public String parkTime;
	public int golds;
}

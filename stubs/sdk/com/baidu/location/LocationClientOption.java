// Stands in for the Baidu Location SDK's LocationClientOption; the stand-in client reads none of it.
package com.baidu.location;

public final class LocationClientOption {
	public final void setOpenGps(boolean openGps) {
	}

	public final void setCoorType(String coorType) {
	}

	public final void setAddrType(String addrType) {
	}

	public final void setScanSpan(int scanSpan) {
	}
}

// Stand-in for Tapjoy's action request: passed to purchase and reward callbacks.
package com.tapjoy;

public interface TJActionRequest {
}

// Stand-in for the Chartboost SDK's error types; the stand-in SDK never fails.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {}
}

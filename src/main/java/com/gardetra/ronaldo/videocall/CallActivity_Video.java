/*
 * Same ringing screen under its own class, with all behaviour inherited.
 */
package com.gardetra.ronaldo.videocall;

public class CallActivity_Video extends CallActivity {
}

package com.gardetra.ronaldo.videocall;

/** The call screen that LocalService opens for a scheduled video call. */
public class CallActivity_Video extends CallActivity {
}

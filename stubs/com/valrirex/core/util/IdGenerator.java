// Stand-in for the outside com.valrirex.core library: time-ordered unique ids (snowflake layout: 41-bit ms time, 10-bit worker, 12-bit sequence).
package com.valrirex.core.util;

import java.lang.management.ManagementFactory;
import java.util.concurrent.ThreadLocalRandom;

public class IdGenerator {

    private static final long EPOCH = 1577836800000L; // 2020-01-01T00:00:00Z
    private static final long WORKER_ID = workerId();
    private static long lastTimestamp = -1L;
    private static long sequence = 0L;

    private static long workerId() {
        String name = ManagementFactory.getRuntimeMXBean().getName();
        return (name.hashCode() ^ ThreadLocalRandom.current().nextInt()) & 0x3FF;
    }

    public static synchronized long nextId() {
        long now = System.currentTimeMillis();
        if (now < lastTimestamp) {
            now = lastTimestamp; // clock moved back: keep ids increasing
        }
        if (now == lastTimestamp) {
            sequence = (sequence + 1) & 0xFFF;
            if (sequence == 0) {
                while (now <= lastTimestamp) {
                    now = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0;
        }
        lastTimestamp = now;
        return ((now - EPOCH) << 22) | (WORKER_ID << 12) | sequence;
    }

    public static String nextIdStr() {
        return String.valueOf(nextId());
    }
}

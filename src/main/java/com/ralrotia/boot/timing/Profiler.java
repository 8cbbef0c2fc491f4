/*
 * Named stopwatch: getInstance returns one Profiler per tag, created and started on first request,
 * and each mark logs the milliseconds since that start and records both the total and the gap
 * since the previous mark.
 */
package com.ralrotia.boot.timing;

import com.ralrotia.commonutils.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;

public class Profiler {
  /**
   * Entries are never removed, so a tag keeps its first start time for the life of the process.
   */
  private static HashMap<String, Profiler> instances = new HashMap<String, Profiler>();

  private String tag = "profile";
  private long startMillis = 0;
  private long lastElapsedMillis = 0;
  private ArrayList<Record> records;

  public class Record {
    public Record(String name, long totalMillis, long splitMillis) {
      this.name = name;
      this.totalMillis = totalMillis;
      this.splitMillis = splitMillis;
    }

    public String name;
    public long totalMillis;
    public long splitMillis;
  }

  private Profiler(String tag) {
    this.tag = tag;
    records = new ArrayList<Record>();
    startMillis = System.currentTimeMillis();
    AppLogger.logDebug(this.tag,"init");
  }

  public synchronized static Profiler getInstance(String tag) {
    Profiler profiler = instances.get(tag);
    if (profiler == null) {
      profiler = new Profiler(tag);
      instances.put(tag, profiler);
    }

    return profiler;
  }

  public void mark(String s) {
    long current = System.currentTimeMillis();
    long elapsed = current - startMillis;

    long lastTotalElapsedTime = 0;
    if(records.size() > 0) {
      lastTotalElapsedTime = records.get(records.size() -1).totalMillis;
    }

    // Split time: marks at 120 ms and then 300 ms record splits of 120 and 180.
    long elapsed2 = elapsed - lastTotalElapsedTime;
    AppLogger.logDebug(tag, s + ": " + elapsed);

    lastElapsedMillis = elapsed;
    records.add(new Record(s, elapsed, elapsed2));
  }
}

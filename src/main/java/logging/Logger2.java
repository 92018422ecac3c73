/*
 * Formats messages with an optional prefix and printf-style arguments, then sends them to a
 * LogSink under a fixed tag at error, debug or warning level. Only the debug path checks isEnabled
 * first; errors and warnings always reach the sink.
 */
package logging;

import logsink.LogSink;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger2 {
  public final LogSink sink;
  public final String tag;
  public final String prefix;

  public Logger2(LogSink sink, String tag, String prefix) {
    this.sink = sink;
    this.tag = tag;
    this.prefix = prefix;
  }

  public final boolean isEnabled() {
    // True only when the sink's level is the LogLevel constant with ordinal 0.
    return ((LogLevel) sink.level).ordinal() <= 0;
  }

  public final String format(String message, Object... args) {
    // Arguments are applied only when given, so a message containing % with no arguments passes
    // through unchanged; with prefix "net", message "code %d" and argument 5, the result is "net -
    // code 5".
    if (args.length > 0) {
      message = String.format(message, args);
    }
    return prefix == null ? message : prefix + " - " + message;
  }

  public final void logError(String message, Throwable error) {
    message = format(message);
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    error.printStackTrace(pw);
    message = message + "\n" + sw.toString();
    // The timestamp is read but not used.
    System.currentTimeMillis();
    sink.log(LogLevel.ERROR, tag, message);
  }

  public final void log(Throwable error, String message, Object... args) {
    if (isEnabled()) {
      message = format(message, args);
      if (error != null) {
        StringWriter outputStream = new StringWriter();
        error.printStackTrace(new PrintWriter(outputStream));
        message = message + "\n" + outputStream.toString();
      }
      // The timestamp is read but not used.
      System.currentTimeMillis();
      sink.log(LogLevel.DEBUG, tag, message);
    }
  }

  public final void logWarning(String message) {
    message = format(message);
    // The timestamp is read but not used.
    System.currentTimeMillis();
    sink.log(LogLevel.WARN, tag, message);
  }
}

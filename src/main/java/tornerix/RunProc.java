/*
 * Runs cfgProg with cfgFile as its one argument and reads up to 1024 bytes of its output on a
 * daemon thread. It waits for both the process and the reader, then shows the captured text in an
 * ErrDialog if the exit code is not zero. The thread, stream, buffer and count are static and
 * shared between doExec and run, so two runs must not overlap.
 */
package tornerix;

import java.awt.Frame;
import java.io.IOException;
import java.io.InputStream;

public class RunProc implements Runnable, Constants{
  static Thread thread;
  static InputStream input = null;
  static int count;
  static byte[] buffer;
  private ErrDialog ed;
  Frame mainfrm;

    // constructor
  RunProc(Frame mainfrm) { 
    this.mainfrm = mainfrm; 
  }

  public int doExec() {
    String cmds[] = new String[2];
    cmds[0] = cfgProg;
    cmds[1] = cfgFile;
    buffer = new byte[1024];
    Process process = null;
    // Stays -1 if exec fails or the wait is interrupted.
    int w = -1;

    try {
      process = Runtime.getRuntime().exec(cmds);
      input = process.getInputStream();
      thread = new Thread(this);
      thread.setDaemon(true);
      thread.start();
    } catch (IOException e) {
      System.err.println(e.toString());
      return w;
    }
    try {
      w = process.waitFor();
    } catch (InterruptedException e) {
    }
    try {
      // Joining the reader makes count final before it is used to build the message.
      thread.join();
    } catch (InterruptedException e) {
      System.err.println(e.toString());
      return w;
    }
    if (w != 0) {
      if (count > 0) {
	ed = new ErrDialog(mainfrm, 
	  new String(buffer, 0, 0, count));
	ed.show();
      }
    }
    thread = null;
    input = null;
    return w;
  }

  public void run() {
    int offset = 0;

    try {
      int n = buffer.length;
      // Stops at end of stream, or once the buffer is full, when n reaches 0 and read returns 0;
      // count then becomes the total bytes read.
      while ((count = input.read(buffer, offset, n)) > 0) {
	offset += count;
	n -= count;
      }
    }
    catch (IOException e) {}
    count = offset;
  }

}

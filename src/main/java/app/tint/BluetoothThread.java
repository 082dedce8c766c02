/*
 * Runs Bluetooth reading (mode 0) or barcode decoding (mode 1), and both modes reuse the same
 * untyped fields with different contents. In mode 1, state is a CountDownLatch, target is the
 * CaptureActivity, stream is the decode hint map and outStream receives the DecodeHandler built in
 * run. In mode 0, state is the TintHelper, target is the socket, and stream and outStream hold the
 * socket's streams once run opens them. A mode-1 caller can wait on the latch before reading
 * outStream. A mode-0 run forwards each received packet to the listeners in tabIds, then closes
 * everything and calls sendEmptyMessage(0) on menuIconIds.
 */
package app.tint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.f_2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import bridge.DecodeHandler;
import bridge.FormatSets;
import app.bridge.ResultPointAdder;

import com.wellevo.bralazo.modules.zxing.decoding.CaptureActivity;

import log.Logger;

import app.sync2.WatchDataHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;

/**
 * Runs either as a Bluetooth communication thread (mode 0) reading from a socket,
 * or as a barcode decode thread (mode 1) hosting a DecodeHandler on its own looper.
 */
public final class BluetoothThread extends Thread {
  /**
   * Its type depends on mode, so each cast of this field is only valid in the matching mode.
   */
  public final Object state;
  public Object target;
  public Object stream;
  public Object outStream;
  public final int mode;

  /**
   * Builds the decode hints up front, and the handler that uses them is created on this thread in
   * run.
   */
  public BluetoothThread(CaptureActivity captureActivity, Collection collection, String characterSet, ResultPointAdder resultPointAdder) {
    this.mode = 1;
    this.target = captureActivity;
    this.state = new CountDownLatch(1);
    EnumMap hints = new EnumMap(DecodeHintType.class);
    this.stream = hints;
    // A null or empty collection is replaced by the formats enabled in the default shared
    // preferences.
    if (collection == null || collection.isEmpty()) {
      // No formats given: take the ones enabled in the preferences.
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(captureActivity);
      // If no preference is true, the set stays empty and is still stored as POSSIBLE_FORMATS.
      collection = EnumSet.noneOf(BarcodeFormat.class);
      if (preferences.getBoolean("preferences_decode_1D_product", false)) {
        collection.addAll(FormatSets.oneDProduct);
      }
      if (preferences.getBoolean("preferences_decode_1D_industrial", false)) {
        collection.addAll(FormatSets.oneDIndustrial);
      }
      if (preferences.getBoolean("preferences_decode_QR", false)) {
        collection.addAll(FormatSets.qr);
      }
      if (preferences.getBoolean("preferences_decode_Data_Matrix", false)) {
        collection.addAll(FormatSets.dataMatrix);
      }
      if (preferences.getBoolean("preferences_decode_Aztec", false)) {
        collection.addAll(FormatSets.aztec);
      }
      if (preferences.getBoolean("preferences_decode_PDF417", false)) {
        collection.addAll(FormatSets.pdf417);
      }
    }
    hints.put(DecodeHintType.POSSIBLE_FORMATS, collection);
    if (characterSet != null) {
      hints.put(DecodeHintType.CHARACTER_SET, characterSet);
    }
    // The same adder is always added, even when a character set is absent.
    hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointAdder);
    Log.i("DecodeThread", "Hints: " + hints);
  }

  /**
   * Only stores the socket, and its streams are opened in run on this thread.
   */
  public BluetoothThread(TintHelper controllerActivity, BluetoothSocket socket) {
    this.mode = 0;
    this.state = controllerActivity;
    Logger.info((String) controllerActivity.textfieldIds, "create BluetoothCommunicationThread");
    this.target = socket;
  }

  /**
   * Closes the input stream, then the output stream, then the socket, skipping null ones and
   * nulling each afterwards, so a second call does nothing. A failed close is logged and the field
   * is still cleared. The cast of state assumes mode 0.
   */
  public void closeStreams() {
    InputStream inStream = (InputStream) this.stream;
    TintHelper helper = (TintHelper) this.state;
    if (inStream != null) {
      try {
        inStream.close();
        Logger.debug((String) helper.textfieldIds, "mInStream.close");
      } catch (IOException e) {
        e.printStackTrace();
        Logger.debug((String) helper.textfieldIds, "mOutStream.close Failed");
      }
      this.stream = null;
    }
    OutputStream mOutStream = (OutputStream) this.outStream;
    if (mOutStream != null) {
      try {
        mOutStream.close();
        Logger.debug((String) helper.textfieldIds, "mOutStream.close");
      } catch (IOException e) {
        e.printStackTrace();
        Logger.debug((String) helper.textfieldIds, "mOutStream.close Failed");
      }
      this.outStream = null;
    }
    BluetoothSocket mSocket = (BluetoothSocket) this.target;
    if (mSocket != null) {
      try {
        mSocket.close();
        Logger.debug((String) helper.textfieldIds, "mSocket.close");
      } catch (IOException e) {
        e.printStackTrace();
        Logger.debug((String) helper.textfieldIds, "mSocket.close Failed");
      }
      this.target = null;
    }
  }

  @Override
  public final void run() {
    switch (this.mode) {
    // Any mode other than 0 takes this decode branch.
    default: {
      Looper.prepare();
      this.outStream = new DecodeHandler((CaptureActivity) this.target, (EnumMap) this.stream);
      ((CountDownLatch) this.state).countDown();
      // Blocks here, running the handler's messages until this looper quits.
      Looper.loop();
      break;
    }
    case 0: {
      TintHelper communicationActivity = (TintHelper) this.state;
      Logger.info((String) communicationActivity.textfieldIds, "BEGIN BluetoothCommunicationThread");
      try {
        this.stream = ((BluetoothSocket) this.target).getInputStream();
        this.outStream = ((BluetoothSocket) this.target).getOutputStream();
        Logger.info((String) communicationActivity.textfieldIds, "create mmInStream and success!");
      }
      catch (IOException iOException) {
        iOException.printStackTrace();
        Logger.error((String) communicationActivity.textfieldIds, "sockets not created ", iOException);
        // Either stream may already be open, so everything is closed before signalling and
        // returning.
        this.closeStreams();
        ((f_2) communicationActivity.menuIconIds).sendEmptyMessage(0);
        return;
      }
      // The buffer is reused across reads, so each read yields at most 1024 bytes.
      byte[] packet = new byte[1024];
      Logger.info((String) communicationActivity.textfieldIds, "listen to the mInStream now");
      // Read until the socket disconnects, the stream ends or the adapter is turned off.
      while (this.target != null && ((BluetoothSocket) this.target).isConnected()) {
        // When the adapter is off, the socket is closed instead of read, so the loop condition
        // stops the loop.
        if (((BluetoothAdapter) communicationActivity.cursorIds).isEnabled()) {
          try {
            int bytes = ((InputStream) this.stream).read(packet);
            // A result of -1 (end of stream) or 0 ends the loop.
            if (bytes <= 0) {
              break;
            }
            // Copies just the bytes read before the next read overwrites the buffer; a 20-byte
            // read gives a 20-byte array.
            byte[] received = Arrays.copyOf(packet, bytes);
            String address = ((BluetoothSocket) this.target).getRemoteDevice().getAddress();
            // The copy-on-write set lets listeners be added or removed while this loop walks a
            // snapshot.
            for (WatchDataHandler listener : (CopyOnWriteArraySet<WatchDataHandler>) communicationActivity.tabIds) {
              listener.handleReceivedData(address, "", received);
            }
          }
          catch (IOException readException) {
            readException.printStackTrace();
            Logger.error((String) communicationActivity.textfieldIds, "mInStream read failed : ", readException);
            // Closing the socket after a read failure makes the next isConnected check end the
            // loop.
            try {
              ((BluetoothSocket) this.target).close();
            }
            catch (IOException closeException) {
              closeException.printStackTrace();
            }
          }
        } else {
          try {
            ((BluetoothSocket) this.target).close();
          }
          catch (IOException closeException) {
            closeException.printStackTrace();
          }
        }
      }
      this.closeStreams();
      ((f_2) communicationActivity.menuIconIds).sendEmptyMessage(0);
      Logger.info((String) communicationActivity.textfieldIds, "END BluetoothCommunicationThread");
      break;
    }
    }
  }
}

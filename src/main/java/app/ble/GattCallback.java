/*
 * Receives the Android GATT callbacks for one BleConnector and drives its connection setup: a
 * connect event starts service discovery, discovery writes the notification-enable value to the
 * configured characteristic's descriptor, and the result of that descriptor write either resets
 * the connection or moves on to the connector's other notifications. Characteristic reads and
 * change notifications are passed, with the device address, to BleConnector.notifyListeners. A
 * descriptor write on a characteristic whose short UUID is fff7 also saves the device name and
 * address to the sync session and SettingsStore, then starts the WatchSyncManager tasks. All
 * connection state lives in the shared connector, and most setup failures end in resetConnection.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.UUID;

import app.bridge.TaggedCallback;
import app.camera.CameraConfig;
import app.camera.DataSyncHandler;
import app.camera.SyncManager;
import org.greenrobot.eventbus.EventBus;
import log.Logger;
import settings.SettingsStore;
import app.sync2.WatchDataHandler;
import app.sync2.WatchSyncManager;

public final class GattCallback extends BluetoothGattCallback {
   /**
    * Shared connector whose tag, gatt, UUIDs, flags and listeners every callback reads;
    * connectionState is the only connector field assigned here.
    */
   public final BleConnector manager;

   public GattCallback(BleConnector manager) {
      this.manager = manager;
   }

   @Override
   public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
      super.onConnectionStateChange(gatt, status, newState);
      String tag = this.manager.tag;
      StringBuilder builder = new StringBuilder();
      // The status is printed as uppercase hex with at least two digits, then its name in
      // brackets. For example, 8 gives "0x08(LINK_SUPERVISION_TIMEOUT)" and 257 gives
      // "0x101(FAILURE_REGISTERING_CLIENT)".
      builder.append("onConnectionStateChange  status = 0x" + String.format("%02x", status).toUpperCase());
      builder.append("(");
      String statusName;
      // The status only labels the log line. The branches below depend on newState alone, so a
      // connect with an error status is still treated as a connect.
      switch (status) {
         case 0:
            statusName = "SUCCESS";
            break;
         case 1:
            statusName = "UNKNOWN_COMMAND";
            break;
         case 2:
            statusName = "UNKNOWN_CONNECTION_IDENTIFIER";
            break;
         case 3:
            statusName = "HARDWARE_FAILURE";
            break;
         case 4:
            statusName = "PAGE_TIMEOUT";
            break;
         case 5:
            statusName = "AUTHENTICATION_FAILURE";
            break;
         case 6:
            statusName = "PIN_OR_KEY_MISSING";
            break;
         case 7:
            statusName = "MEMORY_FULL";
            break;
         case 8:
            statusName = "LINK_SUPERVISION_TIMEOUT";
            break;
         case 9:
            statusName = "CONNECTION_LIMIT_EXCEEDED";
            break;
         case 10:
            statusName = "MAX_NUM_OF_CONNECTIONS_EXCEEDED";
            break;
         case 11:
            statusName = "CONNECTION_ALREADY_EXISTS";
            break;
         case 12:
            statusName = "COMMAND_DISALLOWED";
            break;
         case 13:
            statusName = "CONNECTION_REJECTED_LIMITED_RESOURCES";
            break;
         case 14:
            statusName = "CONNECTION_REJECTED_SECURITY_REASONS";
            break;
         case 15:
            statusName = "CONNECTION_REJECTED_UNACCEPTABLE_MAC_ADDRESS";
            break;
         case 16:
            statusName = "CONNECTION_ACCEPT_TIMEOUT_EXCEEDED";
            break;
         case 17:
            statusName = "UNSUPPORTED_PARAMETER_VALUE";
            break;
         case 18:
            statusName = "INVALID_COMMAND_PARAMETERS";
            break;
         case 19:
            statusName = "REMOTE_USER_TERMINATED_CONNECTION";
            break;
         case 20:
            statusName = "REMOTE_DEVICE_TERMINATED_CONNECTION_LOW_RESOURCES";
            break;
         case 21:
            statusName = "REMOTE_DEVICE_TERMINATED_CONNECTION_POWER_OFF";
            break;
         case 22:
            statusName = "CONNECTION_TERMINATED_BY_LOCAL_HOST";
            break;
         case 23:
            statusName = "REPEATED_ATTEMPTS";
            break;
         case 24:
            statusName = "PAIRING_NOT_ALLOWED";
            break;
         case 25:
            statusName = "UNKNOWN_LMP_PDU";
            break;
         case 26:
            statusName = "UNSUPPORTED_REMOTE_FEATURE";
            break;
         case 27:
            statusName = "SCO_OFFSET_REJECTED";
            break;
         case 28:
            statusName = "SCO_INTERVAL_REJECTED";
            break;
         case 29:
            statusName = "SCO_AIR_MODE_REJECTED";
            break;
         case 30:
            statusName = "INVALID_LMP_OR_LL_PARAMETERS";
            break;
         case 31:
            statusName = "UNSPECIFIED";
            break;
         case 32:
            statusName = "UNSUPPORTED_LMP_OR_LL_PARAMETER_VALUE";
            break;
         case 33:
            statusName = "ROLE_CHANGE_NOT_ALLOWED";
            break;
         case 34:
            statusName = "LMP_OR_LL_RESPONSE_TIMEOUT";
            break;
         case 35:
            statusName = "LMP_OR_LL_ERROR_TRANS_COLLISION";
            break;
         case 36:
            statusName = "LMP_PDU_NOT_ALLOWED";
            break;
         case 37:
            statusName = "ENCRYPTION_MODE_NOT_ACCEPTABLE";
            break;
         case 38:
            statusName = "LINK_KEY_CANNOT_BE_EXCHANGED";
            break;
         case 39:
            statusName = "REQUESTED_QOS_NOT_SUPPORTED";
            break;
         case 40:
            statusName = "INSTANT_PASSED";
            break;
         case 41:
            statusName = "PAIRING_WITH_UNIT_KEY_NOT_SUPPORTED";
            break;
         case 42:
            statusName = "DIFFERENT_TRANSACTION_COLLISION";
            break;
         case 43:
            statusName = "UNDEFINED_0x2B";
            break;
         case 44:
            statusName = "QOS_UNACCEPTABLE_PARAMETER";
            break;
         case 45:
            statusName = "QOS_REJECTED";
            break;
         case 46:
            statusName = "CHANNEL_CLASSIFICATION_NOT_SUPPORTED";
            break;
         case 47:
            statusName = "INSUFFICIENT_SECURITY";
            break;
         case 48:
            statusName = "PARAMETER_OUT_OF_RANGE";
            break;
         case 49:
            statusName = "UNDEFINED_0x31";
            break;
         case 50:
            statusName = "ROLE_SWITCH_PENDING";
            break;
         case 51:
            statusName = "UNDEFINED_0x33";
            break;
         case 52:
            statusName = "RESERVED_SLOT_VIOLATION";
            break;
         case 53:
            statusName = "ROLE_SWITCH_FAILED";
            break;
         case 54:
            statusName = "INQUIRY_RESPONSE_TOO_LARGE";
            break;
         case 55:
            statusName = "SECURE_SIMPLE_PAIRING_NOT_SUPPORTED";
            break;
         case 56:
            statusName = "HOST_BUSY_PAIRING";
            break;
         case 57:
            statusName = "CONNECTION_REJECTED_NO_SUITABLE_CHANNEL";
            break;
         case 58:
            statusName = "CONTROLLER_BUSY";
            break;
         case 59:
            statusName = "UNACCEPTABLE_CONNECTION_PARAMETERS";
            break;
         case 60:
            statusName = "ADVERTISING_TIMEOUT";
            break;
         case 61:
            statusName = "CONNECTION_TERMINATED_MIC_FAILURE";
            break;
         case 62:
            statusName = "CONNECTION_FAILED_ESTABLISHMENT";
            break;
         case 63:
            statusName = "MAC_CONNECTION_FAILED";
            break;
         case 64:
            statusName = "COARSE_CLOCK_ADJUSTMENT_REJECTED";
            break;
         case 65:
            statusName = "TYPE0_SUBMAP_NOT_DEFINED";
            break;
         case 66:
            statusName = "UNKNOWN_ADVERTISING_IDENTIFIER";
            break;
         case 67:
            statusName = "LIMIT_REACHED";
            break;
         case 68:
            statusName = "OPERATION_CANCELLED_BY_HOST";
            break;
         case 69:
            statusName = "PACKET_TOO_LONG";
            break;
         case 133:
            statusName = "ANDROID_SPECIFIC_ERROR";
            break;
         case 257:
            statusName = "FAILURE_REGISTERING_CLIENT";
            break;
         // Values with no case, including 70 to 132, are printed in decimal inside the label,
         // while the prefix stays hex.
         default:
            statusName = "UNKNOWN_HCI_ERROR (" + status + ")";
      }

      builder.append(statusName);
      builder.append(")");
      builder.append(" newState = ");
      builder.append(newState);
      Logger.info(tag, builder.toString());
      // newState follows the BluetoothProfile constants: 2 is connected and 0 is disconnected.
      // Connecting and disconnecting states are only logged.
      if (newState == 2) {
         tag = manager.tag;
         StringBuilder message = new StringBuilder();
         message.append("Connected to GATT server: ");
         message.append(gatt.getDevice().getName());
         message.append(", ");
         message.append(gatt.getDevice().getAddress());
         Logger.info(tag, message.toString());
         // The connected state is set before the listener is told, so a listener that checks the
         // connector already sees it as connected.
         manager.connectionState = 2;
         TaggedCallback listener = manager.gattListener;
         if (listener != null) {
            listener.onConnectionChanged(true, gatt.getDevice());
         }

         // Discovery is asynchronous. Its result arrives in onServicesDiscovered, which continues
         // the setup, and the boolean here only says whether the request was accepted.
         boolean discovering = gatt.discoverServices();
         tag = manager.tag;
         message = new StringBuilder();
         message.append("gatt.discoverServices() isDiscover= ");
         message.append(discovering);
         Logger.info(tag, message.toString());
      } else if (newState == 0) {
         Logger.info(manager.tag, "Disconnected from GATT server.");
         // With autoConnect set the connector is asked to reset and reconnect. Without it the GATT
         // client is closed and nothing further happens.
         if (manager.autoConnect) {
            manager.resetConnection();
         } else {
            manager.closeGatt();
         }
      }

   }

   @Override
   public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
      super.onServicesDiscovered(gatt, status);
      // Status 0 is GATT success. A successful discovery that returns no services is handled the
      // same way as a failed one: log and reset.
      if (status == 0) {
         if (gatt.getServices().isEmpty()) {
            Logger.info(this.manager.tag, "getServices is null");
            DataSyncHandler dataCB = this.manager.dataCallbackHolder;
            if (dataCB != null) {
               gatt.getDevice();
               Logger.error(dataCB.manager.tag, "服务迭代失败!");
            }

            this.manager.resetConnection();
         } else {
            if (this.manager.dataCallbackHolder != null) {
               gatt.getDevice();
            }

            // Notifications are enabled here only with autoConnect set. Otherwise discovery ends
            // without further action.
            if (this.manager.autoConnect) {
               // With no notify UUID configured, the single-characteristic step is skipped and the
               // connector enables its other notifications directly.
               if (this.manager.notifyUuid == null) {
                  this.manager.enableOtherNotification();
               } else {
                  // The lookup uses the connector's stored gatt rather than the callback argument.
                  // If that is null, only a warning is logged and the connection is neither reset
                  // nor continued.
                  BluetoothGatt connectedGatt = this.manager.gatt;
                  String tag = this.manager.tag;
                  if (connectedGatt == null) {
                     Logger.warn(tag, "gatt is null");
                  } else {
                     // A missing service resets the connection straight away. The failures below
                     // the service lookup all fall through to the reset that follows them.
                     BluetoothGattService service = connectedGatt.getService(this.manager.serviceUuid);
                     if (service == null) {
                        this.manager.resetConnection();
                        Logger.error(tag, "gattService is null");
                     } else {
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(this.manager.notifyUuid);
                        if (characteristic == null) {
                           Logger.error(tag, "characteristic is null");
                        } else {
                           BluetoothGattDescriptor descriptor = this.manager.findDescriptor(characteristic, 16);
                           if (descriptor == null) {
                              Logger.info(tag, "Notification descriptor is null");
                           } else {
                              descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                              // A successful write request returns here, and the setup continues
                              // when onDescriptorWrite reports the result. A null characteristic,
                              // a null descriptor or a rejected write all reach the reset below.
                              boolean written = this.manager.gatt.writeDescriptor(descriptor);
                              Logger.info(tag, "Notification descriptor setValue: " + (written ? "success" : "failed"));
                              if (written) {
                                 return;
                              }
                           }
                        }

                        this.manager.resetConnection();
                     }
                  }
               }
            }
         }
      } else {
         // Any non-zero discovery status is logged and, when a data callback holder exists, also
         // logged under that holder's tag before the reset.
         Logger.error(this.manager.tag, "onServicesDiscovered : status=" + status);
         DataSyncHandler dataCB = this.manager.dataCallbackHolder;
         if (dataCB != null) {
            gatt.getDevice();
            Logger.error(dataCB.manager.tag, "服务迭代失败!");
         }

         this.manager.resetConnection();
      }

   }

   /**
    * Only successful reads reach the listeners. A failed read is logged with its status and UUID
    * and is not reported any further.
    */
   @Override
   public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
      super.onCharacteristicRead(gatt, characteristic, status);
      if (status == 0) {
         String tag = manager.tag;
         StringBuilder builder = new StringBuilder();
         builder.append("onCharacteristicRead : status=");
         builder.append(status);
         builder.append("-->value=");
         // Arrays.toString prints the bytes as signed decimals, so 0xFF shows as -1.
         builder.append(Arrays.toString(characteristic.getValue()));
         Logger.info(tag, builder.toString());
         BleConnector.notifyListeners(this.manager, characteristic, gatt.getDevice().getAddress());
      } else {
         String tag = manager.tag;
         StringBuilder builder = new StringBuilder();
         builder.append("onCharacteristicRead false");
         builder.append(status);
         builder.append("-->");
         builder.append(characteristic.getUuid().toString());
         Logger.info(tag, builder.toString());
      }

   }

   /**
    * Write results are not acted on. Completion and failures of characteristic writes are neither
    * logged nor passed on.
    */
   @Override
   public final void onCharacteristicWrite(
      BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status
   ) {
      super.onCharacteristicWrite(gatt, characteristic, status);
   }

   /**
    * Every notification is forwarded to the listeners unfiltered, through the same path as a
    * successful read, keyed by the device address.
    */
   @Override
   public final void onCharacteristicChanged(
      BluetoothGatt gatt, BluetoothGattCharacteristic characteristic
   ) {
      super.onCharacteristicChanged(gatt, characteristic);
      String tag = manager.tag;
      StringBuilder builder = new StringBuilder();
      builder.append("onCharacteristicChanged : address=");
      builder.append(gatt.getDevice().getAddress());
      builder.append(" --> characteristic=");
      builder.append(characteristic.getUuid().toString());
      Logger.info(tag, builder.toString());
      BleConnector.notifyListeners(this.manager, characteristic, gatt.getDevice().getAddress());
   }

   /**
    * Works out whether notifications are now on for the descriptor's characteristic, continues or
    * resets the setup when that characteristic is the connector's notify characteristic, and, for
    * the fff7 characteristic, starts the watch sync.
    */
   @Override
   public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
      super.onDescriptorWrite(gatt, descriptor, status);
      Logger.info(manager.tag, "写入描述符 : " + descriptor.getCharacteristic().getUuid().toString() + "，status=" + status);
      boolean notify;
      if (status == 0) {
         UUID descriptorId = descriptor.getUuid();
         // Only a descriptor matching the connector's descriptorUuid is decoded. Any other
         // descriptor leaves notify false.
         if (manager.descriptorUuid.equals(descriptorId)) {
            BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();

            // Descriptor value is a little-endian signed 16-bit number
            int value;
            byte[] raw = descriptor.getValue();
            if (raw != null && raw.length == 2) {
               // The two bytes are combined with the low byte first. For example, {0x01, 0x00}
               // gives 1 and {0x02, 0x00} gives 2.
               value = (raw[0] & 255) + ((raw[1] & 255) << 8);
               if ((value & 0x8000) != 0) {
                  // Turns the top bit into a sign: 0xFFFF becomes (32768 - 32767) * -1 = -1, and
                  // 0x8000 becomes -32768. A value that is null or not two bytes long counts as 0.
                  value = (32768 - (value & 0x7fff)) * -1;
               }
            } else {
               value = 0;
            }

            Logger.info(manager.tag, "写入描述符 : value =" + value);
            // Only 1 and 2, the values of the notification-enable and indication-enable constants,
            // turn on local notification delivery. A value of 0, a negative value or one above 2
            // leaves notify false.
            if (value < 0 || value > 2) {
               notify = false;
            } else if (value > 0) {
               notify = gatt.setCharacteristicNotification(characteristic, true);
            } else {
               notify = false;
            }
         } else {
            notify = false;
         }
      } else {
         // On a failed write the descriptor's value is cleared, and notify stays false.
         descriptor.setValue(null);
         notify = false;
      }

      Logger.info(manager.tag, "写入描述符 : notify =" + notify);
      UUID notifyUuid = manager.notifyUuid;
      // The setup only continues or resets when this write was for the connector's notify
      // characteristic. Writes for other characteristics are logged only.
      if (notifyUuid != null && notifyUuid.equals(descriptor.getCharacteristic().getUuid())) {
         if (!notify) {
            manager.resetConnection();
         } else {
            manager.enableOtherNotification();
         }
      }

      // This block runs whatever the status and notify result, as long as a data callback holder
      // exists. The device comes from the connector's gatt, not from the callback argument.
      DataSyncHandler holder = manager.dataCallbackHolder;
      if (holder != null) {
         BluetoothDevice device = manager.gatt.getDevice();
         // Short form of the characteristic UUID, taken from its first group
         if (TextUtils.equals("fff7", descriptor.getCharacteristic().getUuid().toString().substring(4, 8))) {
            boolean empty = TextUtils.isEmpty(device.getName());
            SyncManager session = holder.manager;
            String deviceName;
            // When the device reports no name, the session keeps the name it already had, so an
            // earlier name is not overwritten with an empty one.
            if (empty) {
               deviceName = session.deviceName;
            } else {
               deviceName = device.getName();
            }

            session.deviceName = deviceName;
            // A null or empty name is stored as "", so the setting is written every time. The
            // address below follows the same rule.
            if (TextUtils.isEmpty(deviceName)) {
               SettingsStore.getInstance();
               SettingsStore.store.putString("deviceName", "");
            } else {
               SettingsStore.getInstance();
               SettingsStore.store.putString("deviceName", deviceName);
            }

            String address = device.getAddress();
            session.deviceAddress = address;
            if (TextUtils.isEmpty(address)) {
               SettingsStore.getInstance();
               SettingsStore.store.putString("deviceAddress", "");
            } else {
               SettingsStore.getInstance();
               SettingsStore.store.putString("deviceAddress", address);
            }

            // The sync manager takes its handler from the session. Its handler must be assigned
            // before the two posts below, which schedule on it.
            WatchSyncManager syncManager = WatchSyncManager.getInstance();
            Handler handler = session.handler;
            WatchDataHandler.getInstance().watchCallback = syncManager.checkTask;
            syncManager.handler = handler;
            syncManager.userInfo = CameraConfig.getInstance().getUserInfo();
            // timeoutTask is scheduled 30 seconds later and keepAliveTask after 10 ms, both on the
            // session's handler.
            syncManager.handler.postDelayed(syncManager.timeoutTask, 30000L);
            syncManager.handler.postDelayed(syncManager.keepAliveTask, 10L);
         }
      }

   }

   @Override
   public final void onDescriptorRead(
      BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status
   ) {
      super.onDescriptorRead(gatt, descriptor, status);
      Logger.info(this.manager.tag, "读取描述符 : " + descriptor.getUuid().toString() + "，status=" + status);
   }

   /**
    * The negotiated MTU is only logged and is not stored on the connector.
    */
   @Override
   public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
      super.onMtuChanged(gatt, mtu, status);
      if (status == 0) {
         Logger.debug(manager.tag, "onMtuChanged success MTU = " + mtu);
      } else {
         Logger.error(manager.tag, "onMtuChanged failed");
      }

   }

   /**
    * Only runs when the connector has a bleCallback set. The RSSI is logged under that handler's
    * tag and then sent on as a message.
    */
   @Override
   public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
      super.onReadRemoteRssi(gatt, rssi, status);
      WatchDataHandler dataHandler = this.manager.bleCallback;
      if (dataHandler != null) {
         String text = "rssi=" + rssi;
         Object[] args = new Object[0];
         Logger.info(dataHandler.TAG, text, args);
         Message message = new Message();
         // The message carries what 88, arg1 -1 and the "rssi=" text in obj, and is dispatched
         // through the default EventBus.
         message.what = 88;
         message.arg1 = -1;
         message.obj = "rssi=" + rssi;
         FragmentViewUtils.dispatchMessage(message, EventBus.getDefault());
      }

   }
}

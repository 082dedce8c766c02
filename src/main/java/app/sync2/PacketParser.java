/*
 * Decodes fixed-layout device packets into health records. Blood-oxygen, sleep/step and heart-rate
 * days arrive as runs of packets. The sync methods buffer these in static lists until the packet
 * carrying the day's final index, then parse the whole day and save it through AppHelper or
 * DialogUtils. A daily sport summary spans two packets joined through the static currentSportInfo,
 * so its part-0 packet must come before part 1. Real-time packets are decoded, cached in
 * CameraConfig and, while an indoor run is active, folded into that run's totals.
 */
package app.sync2;

import android.text.TextUtils;

import app.camera.CameraConfig;
import app.camera.RemindConfig;
import app.camera.SyncManager;
import app.format.DialogUtils;
import app.format.ViewUtils;
import app.format2.StringConcat;
import indoor.IndoorManager;
import indoor.IndoorModuleHolder;
import log.Logger;
import settings.SettingsStore;
import app.ble.FragmentViewUtils;
import app.util2.AppHelper;

import com.wellevo.bralazo.entitys.ClockInfo;
import com.wellevo.bralazo.entitys.DetailBOxInfo;
import com.wellevo.bralazo.entitys.DetailDataInfo;
import com.wellevo.bralazo.entitys.DetailHeartrateInfo;
import com.wellevo.bralazo.entitys.IndoorInfo;
import com.wellevo.bralazo.entitys.RealTimeInfo;
import com.wellevo.bralazo.entitys.SumSportInfo;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class PacketParser {

	//数据包
	public static ArrayList sleepPackets = new ArrayList();
	/**
	 * Each list keeps raw packets of one day across calls until that stream's last packet arrives.
	 * sleepPackets, heartratePackets and oxygenPackets may be replaced by trimPackets, and they
	 * are cleared only after a full day has been saved.
	 */
	public static ArrayList heartratePackets = new ArrayList();
	public static ArrayList oxygenPackets = new ArrayList();
	public final static ArrayList sportPackets = new ArrayList();
	public final static ArrayList detailPackets = new ArrayList();
	/**
	 * Holds the sport summary started by a part-0 packet in handleSportPacket until part 1
	 * completes and saves it; it is null between records.
	 */
	public static SumSportInfo currentSportInfo;
	/**
	 * Feeds one blood-oxygen packet. It returns 0 while more packets are expected, 1 once a day
	 * has been saved (with data or as an empty record), and 2 when the buffered count is still not
	 * 32 after trimming, in which case the buffer is left uncleared. Byte 1 equal to 0xF0 marks a
	 * data packet; any other value means the device has no data for the requested day.
	 */
	public static int syncBloodOxygen(byte[] data) {
		if(data[1] == (byte)0xF0){
			oxygenPackets.add(data);
			// Byte 5 is the packet index; 0x1F (31) is the index of the 32nd and last packet of a
			// day.
			if(data[5] == 0x1F){
				int sportCount = oxygenPackets.size();
				if(sportCount != 32){   //血氧:一天的血氧数据是32个数据包
					Logger.info("c","血氧:数据添加个数不正确！");
					// trimPackets only rebuilds lists longer than 96, so a list of 33 to 96
					// packets comes back as it was and leads to return 2.
					oxygenPackets = trimPackets(oxygenPackets);
					if(oxygenPackets.size() != 32)
						return 2;
				}
				DetailBOxInfo detailInfo = new DetailBOxInfo();
				// The date comes from the first packet: bytes 2-4 are turned into hex text and
				// that text is read as decimal, so byte 0x12 becomes 12; a nibble above 9 makes
				// Integer.valueOf throw.
				String data0Str = ViewUtils.getHexString((byte[]) oxygenPackets.get(0));
				String[] data0Arr = data0Str.split(" ", -1);
				detailInfo.setAddress(SyncManager.getInstance().deviceAddress);
				String date = "20"+data0Arr[2]+"-"+data0Arr[3]+"-"+data0Arr[4];
				detailInfo.setYear(Integer.valueOf("20"+data0Arr[2]));
				detailInfo.setMonth(Integer.valueOf(data0Arr[3]));
				detailInfo.setDay(Integer.valueOf(data0Arr[4]));
				detailInfo.setWeek(ViewUtils.getWeekOfYear(date));
				detailInfo.setWeekday(ViewUtils.getWeekdayIndex(date));
				detailInfo.setDate(date+" 00:00:00");
				detailInfo.setHistory(!date.equals(ViewUtils.getTodayDate()));
				StringBuilder buffer = new StringBuilder();
				// Bytes 6-14 of each packet hold nine one-byte readings, so 32 packets give 288
				// comma-separated values; the trailing comma is cut off before storing.
				for(int i = 0; i < oxygenPackets.size(); i++){
					byte[] pkg = (byte[]) oxygenPackets.get(i);
					int bloodOxygen_1 = pkg[6]&0xFF;
					int bloodOxygen_2 = pkg[7]&0xFF;
					int bloodOxygen_3 = pkg[8]&0xFF;
					int bloodOxygen_4 = pkg[9]&0xFF;
					int bloodOxygen_5 = pkg[10]&0xFF;
					int bloodOxygen_6 = pkg[11]&0xFF;
					int bloodOxygen_7 = pkg[12]&0xFF;
					int bloodOxygen_8 = pkg[13]&0xFF;
					int bloodOxygen_9 = pkg[14]&0xFF;
					buffer.append(bloodOxygen_1).append(",").append(bloodOxygen_2)
							.append(",").append(bloodOxygen_3).append(",").append(bloodOxygen_4)
							.append(",").append(bloodOxygen_5).append(",").append(bloodOxygen_6)
							.append(",").append(bloodOxygen_7).append(",").append(bloodOxygen_8)
							.append(",").append(bloodOxygen_9).append(",");
				}
				Logger.debug("c", "avgHeartrate = "+buffer.toString());
				detailInfo.setBloodOxgen(buffer.substring(0, buffer.length()-1));
				Logger.info("c", "下发保存："+detailInfo.toString());
				AppHelper.saveDetailBoxInfo(detailInfo);

				// detailBloodOxygenDayId is the day offset the sync asked for; when the device
				// answered with another day, the requested day also gets an empty record.
				String dateStr = ViewUtils.dateOfDayOffset(SyncManager.getInstance().detailBloodOxygenDayId);
				Logger.info("c", "下发数据日期："+date+"，请求日期："+dateStr);
				if (!dateStr.equals(date)){
					String[] dateArray = dateStr.split("-", -1);
					DetailBOxInfo emptyInfo = new DetailBOxInfo();
					emptyInfo.setAddress(SyncManager.getInstance().deviceAddress);
					emptyInfo.setDate(dateStr+" 00:00:00");
					emptyInfo.setYear(Integer.valueOf(dateArray[0]));
					emptyInfo.setMonth(Integer.valueOf(dateArray[1]));
					emptyInfo.setDay(Integer.valueOf(dateArray[2]));
					if(dateStr.equals(ViewUtils.getTodayDate())){
						emptyInfo.setHistory(false);
					}else{
						emptyInfo.setHistory(true);
					}
					Logger.debug("c", "下发数据日期与请求日期不一致");
					AppHelper.saveDetailBoxInfo(emptyInfo);
				}
				Logger.info("c",FragmentViewUtils.appendIntAndString(new StringBuilder("血氧:前"), SyncManager.getInstance().detailBloodOxygenDayId, "天，数据同步完成"));
				// Clearing only after a completed day means the next call starts a new day's list.
				oxygenPackets.clear();
			}else{
				return 0;
			}
		}else{
			//当天无此数据,保存空数据
			DetailBOxInfo detailInfo = new DetailBOxInfo();
			// With no data, an empty record is saved for the requested day offset, with only
			// address, date parts and history flag set.
			detailInfo.setAddress(SyncManager.getInstance().deviceAddress);
			String date = ViewUtils.dateOfDayOffset(SyncManager.getInstance().detailBloodOxygenDayId);
			String[] dateArray = date.split("-", -1);
			detailInfo.setDate(date+" 00:00:00");
			detailInfo.setYear(Integer.valueOf(dateArray[0]));
			detailInfo.setMonth(Integer.valueOf(dateArray[1]));
			detailInfo.setDay(Integer.valueOf(dateArray[2]));
			detailInfo.setHistory(!date.equals(ViewUtils.getTodayDate()));
			AppHelper.saveDetailBoxInfo(detailInfo);
			Logger.info("c",FragmentViewUtils.appendIntAndString(new StringBuilder("血氧:前"), SyncManager.getInstance().detailBloodOxygenDayId, "天，无数据"));
		}
		return 1;
	}

	/**
	 * 解析闹钟信息
	 */
	public static ClockInfo parseClockInfo(byte[] pkgBytes){
		// Byte 1 is the alarm id; bytes 3 and 4 are hour and minute, read as decimal from their
		// hex text, so 0x07 and 0x30 give 7:30.
		ClockInfo clockInfo = new ClockInfo();
		clockInfo.setId(pkgBytes[1]);
		String[] dataArr = ViewUtils.getHexString(pkgBytes).split(" ", -1);
		clockInfo.setHour(Integer.valueOf(dataArr[3]));
		clockInfo.setMinute(Integer.valueOf(dataArr[4]));
		// Eight bytes, each expected to be 0 or 1, are joined into a binary string in the order 2,
		// 5, 11, 10, 9, 8, 7, 6, so byte 2 is the high bit and byte 6 the low bit. With bytes 5
		// and 6 set to 1 and the rest 0 the string is "01000001", which is 65. Any other byte
		// value makes the base-2 parse throw.
		String weekStr = pkgBytes[2]+""+pkgBytes[5]+""+pkgBytes[11]+""+pkgBytes[10]+""+pkgBytes[9]+""+pkgBytes[8]+""+pkgBytes[7]+""+pkgBytes[6];
		clockInfo.setWeek(Integer.valueOf(weekStr, 2));
		return clockInfo;
	}

	/**
	 * Uses the same packet protocol and return codes as syncBloodOxygen, but a day is 96 packets
	 * (last index 0x5F = 95). Each packet becomes its own DetailDataInfo saved through
	 * DialogUtils, carrying steps and, when RemindConfig.defaultRemind is set, sleep stages for
	 * its 15-minute slot. The requested day is taken from detailSportDayId.
	 */
	public static int syncSleepData(byte[] data) {
		//睡眠数据解析
		if(data[1] == (byte)0xF0){
			sleepPackets.add(data);
			if(data[5] == 0x5F){
				int sportCount = sleepPackets.size();
				if(sportCount != 96){   //一天有96个数据点
					Logger.info("c","数据添加个数不正确："+sportCount);
					sleepPackets = trimPackets(sleepPackets);
					if(sleepPackets.size() != 96){
						return 2;
					}
				}
				String dateFinal = null;
				for(int i = 0; i < sleepPackets.size(); i++){
					byte[] pkg = (byte[]) sleepPackets.get(i);
					DetailDataInfo detailInfo = new DetailDataInfo() ;
					String pkgStr = ViewUtils.getHexString(pkg);
					String[] dataArr = pkgStr.split(" ", -1);
					detailInfo.setAddress(SyncManager.getInstance().deviceAddress);
					String date = "20"+dataArr[2]+"-"+dataArr[3]+"-"+dataArr[4];
					dateFinal = date;
					detailInfo.setYear(Integer.valueOf("20"+dataArr[2]));
					detailInfo.setMonth(Integer.valueOf(dataArr[3]));
					detailInfo.setDay(Integer.valueOf(dataArr[4]));
					detailInfo.setWeek(ViewUtils.getWeekOfYear(date));
					detailInfo.setWeekday(ViewUtils.getWeekdayIndex(date));
					if(date.equals(ViewUtils.getTodayDate())){
						detailInfo.setHistory(false);
					}else{
						detailInfo.setHistory(true);
					}
					// Byte 5 is the slot index in quarter hours: index 37 gives 555 minutes,
					// stored as 09:15.
					int detailTime = pkg[5] * 15;
					int hour = detailTime / 60;
					detailInfo.setHour(hour);
					int minute = detailTime % 60;
					detailInfo.setMinute(minute);
					detailInfo.setDate(date+" "+ViewUtils.padTwoDigits(hour)+":"+ViewUtils.padTwoDigits(minute)+":00");
					// Bytes 9-10 are the slot's step count.
					byte[] stepArr = new byte[]{pkg[9], pkg[10]};
					int step = ViewUtils.bytesToUnsignedShort(stepArr);
					detailInfo.setStep(step);
					if(RemindConfig.getInstance().defaultRemind){
						StringBuilder stringBuilder = new StringBuilder();
						//0 深睡，1 普通睡眠，2 浅睡，其余不计入时长
						int normal_sleep = 0;
						int deep_sleep = 0;
						int light_sleep = 0;
						// Bytes 11-14 hold eight stage nibbles, read from the hex text with the
						// high nibble first. Each of the first seven nibbles adds 2 minutes to
						// deep (0), normal (1) or light (2) sleep, and the eighth adds 1, giving
						// at most 15 minutes per slot; stage 3 and F add nothing. In the type
						// string, normalOrDeep%2 and normalOrDeep/2 write the digits 0 and 1, and
						// any value above 3 is written as F.
						int normalOrDeep = 2;//每个状态计入的时长
						String sub11 = dataArr[11].substring(0, 1);
						byte byte11 = parseNibble(sub11);
						// Example: bytes 0x02 0x11 0x00 0xFF give nibbles 0,2,1,1,0,0,F,F, which
						// yields deep 6, normal 4, light 2, total 12 and type "021100FF".
						switch (byte11){
							case 0:
								stringBuilder.append(normalOrDeep%2);
								deep_sleep += normalOrDeep;
								break;
							case 1:
								stringBuilder.append(normalOrDeep/2);
								normal_sleep += normalOrDeep;
								break;
							case 2:
								stringBuilder.append("2");
								light_sleep += normalOrDeep;
								break;
							case 3:
								stringBuilder.append("3");
								break;
							default:
								stringBuilder.append("F");
								break;
						}
						sub11 = dataArr[11].substring(1, 2);
						byte11 = parseNibble(sub11);
						switch (byte11){
							case 0:
								stringBuilder.append(normalOrDeep%2);
								deep_sleep += normalOrDeep;
								break;
							case 1:
								stringBuilder.append(normalOrDeep/2);
								normal_sleep += normalOrDeep;
								break;
							case 2:
								stringBuilder.append("2");
								light_sleep += normalOrDeep;
								break;
							case 3:
								stringBuilder.append("3");
								break;
							default:
								stringBuilder.append("F");
								break;
						}
						sub11 = dataArr[12].substring(0, 1);
						byte11 = parseNibble(sub11);
						switch (byte11){
							case 0:
								stringBuilder.append(normalOrDeep%2);
								deep_sleep += normalOrDeep;
								break;
							case 1:
								stringBuilder.append(normalOrDeep/2);
								normal_sleep += normalOrDeep;
								break;
							case 2:
								stringBuilder.append("2");
								light_sleep += normalOrDeep;
								break;
							case 3:
								stringBuilder.append("3");
								break;
							default:
								stringBuilder.append("F");
								break;
						}
						sub11 = dataArr[12].substring(1, 2);
						byte11 = parseNibble(sub11);
						switch (byte11){
							case 0:
								stringBuilder.append(normalOrDeep%2);
								deep_sleep += normalOrDeep;
								break;
							case 1:
								stringBuilder.append(normalOrDeep/2);
								normal_sleep += normalOrDeep;
								break;
							case 2:
								stringBuilder.append("2");
								light_sleep += normalOrDeep;
								break;
							case 3:
								stringBuilder.append("3");
								break;
							default:
								stringBuilder.append("F");
								break;
						}
						sub11 = dataArr[13].substring(0, 1);
						byte11 = parseNibble(sub11);
						switch (byte11){
							case 0:
								stringBuilder.append(normalOrDeep%2);
								deep_sleep += normalOrDeep;
								break;
							case 1:
								stringBuilder.append(normalOrDeep/2);
								normal_sleep += normalOrDeep;
								break;
							case 2:
								stringBuilder.append("2");
								light_sleep += normalOrDeep;
								break;
							case 3:
								stringBuilder.append("3");
								break;
							default:
								stringBuilder.append("F");
								break;
						}
						sub11 = dataArr[13].substring(1, 2);
						byte11 = parseNibble(sub11);
						switch (byte11){
							case 0:
								stringBuilder.append(normalOrDeep%2);
								deep_sleep += normalOrDeep;
								break;
							case 1:
								stringBuilder.append(normalOrDeep/2);
								normal_sleep += normalOrDeep;
								break;
							case 2:
								stringBuilder.append("2");
								light_sleep += normalOrDeep;
								break;
							case 3:
								stringBuilder.append("3");
								break;
							default:
								stringBuilder.append("F");
								break;
						}
						sub11 = dataArr[14].substring(0, 1);
						byte11 = parseNibble(sub11);
						switch (byte11){
							case 0:
								stringBuilder.append(normalOrDeep%2);
								deep_sleep += normalOrDeep;
								break;
							case 1:
								stringBuilder.append(normalOrDeep/2);
								normal_sleep += normalOrDeep;
								break;
							case 2:
								stringBuilder.append("2");
								light_sleep += normalOrDeep;
								break;
							case 3:
								stringBuilder.append("3");
								break;
							default:
								stringBuilder.append("F");
								break;
						}
						sub11 = dataArr[14].substring(1, 2);
						byte11 = parseNibble(sub11);
						// This eighth nibble counts normalOrDeep/2, which is 1 minute, whereas the
						// seven before it count 2 minutes each.
						switch (byte11){
							case 0:
								stringBuilder.append(normalOrDeep%2);
								deep_sleep += normalOrDeep/2;
								break;
							case 1:
								stringBuilder.append(normalOrDeep/2);
								normal_sleep += normalOrDeep/2;
								break;
							case 2:
								stringBuilder.append("2");
								light_sleep += normalOrDeep/2;
								break;
							case 3:
								stringBuilder.append("3");
								break;
							default:
								stringBuilder.append("F");
								break;
						}
						detailInfo.setNormal_sleep(normal_sleep);
						detailInfo.setDeep_sleep(deep_sleep);
						detailInfo.setLight_sleep(light_sleep);
						// The total is the sum of the three counted stages; stage 3 and F appear
						// in the type string only.
						detailInfo.setTotal_sleep(normal_sleep+deep_sleep+light_sleep);
						Logger.debug("c", "sleep_type = "+stringBuilder.toString());
						detailInfo.setSleep_type(stringBuilder.toString());
					}
					DialogUtils.saveDetailDataInfo(detailInfo);
				}
				// dateFinal is the date of the last packet in the list; if it differs from the
				// requested day, that day is also saved as an empty record.
				String dateStr = ViewUtils.dateOfDayOffset(SyncManager.getInstance().detailSportDayId);
				Logger.info("c", "下发数据日期："+dateFinal+"，请求日期："+dateStr);
				if (!TextUtils.equals(dateStr, dateFinal)){
					String[] dateArray = dateStr.split("-", -1);
					DetailDataInfo emptyInfo = new DetailDataInfo();
					emptyInfo.setAddress(SyncManager.getInstance().deviceAddress);
					emptyInfo.setDate(dateStr+" 00:00:00");
					emptyInfo.setYear(Integer.valueOf(dateArray[0]));
					emptyInfo.setMonth(Integer.valueOf(dateArray[1]));
					emptyInfo.setDay(Integer.valueOf(dateArray[2]));
					if(dateStr.equals(ViewUtils.getTodayDate())){
						emptyInfo.setHistory(false);
					}else{
						emptyInfo.setHistory(true);
					}
					Logger.debug("c", "下发数据日期与请求日期不一致");
					DialogUtils.saveDetailDataInfo(emptyInfo);
				}
				Logger.info("c",FragmentViewUtils.appendIntAndString(new StringBuilder("前"), SyncManager.getInstance().detailSportDayId, "天，数据同步完成"));
				sleepPackets.clear();
			}else{
				return 0;
			}
		}else{
			//当天无此数据,保存空数据
			DetailDataInfo detailInfo = new DetailDataInfo() ;
			detailInfo.setAddress(SyncManager.getInstance().deviceAddress);
			String date = ViewUtils.dateOfDayOffset(SyncManager.getInstance().detailSportDayId);
			String[] dateArray = date.split("-", -1);
			detailInfo.setDate(date+" 00:00:00");
			detailInfo.setYear(Integer.valueOf(dateArray[0]));
			detailInfo.setMonth(Integer.valueOf(dateArray[1]));
			detailInfo.setDay(Integer.valueOf(dateArray[2]));
			detailInfo.setHistory(!date.equals(ViewUtils.getTodayDate()));
			DialogUtils.saveDetailDataInfo(detailInfo);
			Logger.info("c",FragmentViewUtils.appendIntAndString(new StringBuilder("前"), SyncManager.getInstance().detailSportDayId, "天，无数据"));
		}
		return 1;
	}

	/**
	 * Uses the same packet protocol and return codes as syncSleepData (96 packets, last index
	 * 0x5F), with the requested day taken from detailHeartrateDayId. Bytes 6-14 hold three
	 * sub-intervals, each as average, minimum and maximum heart rate. These are merged into one
	 * DetailHeartrateInfo per 15-minute slot with average, min, max and zone minutes.
	 */
	public static int syncHeartrateData(byte[] data) {
		if(data[1] == (byte)0xF0){
			heartratePackets.add(data);
			if(data[5] == 0x5F){
				int sportCount = heartratePackets.size();
				if(sportCount != 96){   //一天有96个数据点
					Logger.info("c","心率:数据添加个数不正确！");
					heartratePackets = trimPackets(heartratePackets);
					if(heartratePackets.size() != 96){
						return 2;
					}
				}

				String dateFinal = null;
				for(int i = 0; i < heartratePackets.size(); i++){
					byte[] pkg = (byte[]) heartratePackets.get(i);
					DetailHeartrateInfo heartrateInfo = new DetailHeartrateInfo() ;

					String pkgStr = ViewUtils.getHexString(pkg);
					String[] dataArr = pkgStr.split(" ", -1);

					heartrateInfo.setAddress(SyncManager.getInstance().deviceAddress);
					String date = "20"+dataArr[2]+"-"+dataArr[3]+"-"+dataArr[4];
					dateFinal = date;
					heartrateInfo.setYear(Integer.valueOf("20"+dataArr[2]));
					heartrateInfo.setMonth(Integer.valueOf(dataArr[3]));
					heartrateInfo.setDay(Integer.valueOf(dataArr[4]));
					heartrateInfo.setWeek(ViewUtils.getWeekOfYear(date));
					heartrateInfo.setWeekday(ViewUtils.getWeekdayIndex(date));
					if(date.equals(ViewUtils.getTodayDate())){
						heartrateInfo.setHistory(false);
					}else{
						heartrateInfo.setHistory(true);
					}
					int detailTime = pkg[5] * 15;
					int hour = detailTime / 60;
					heartrateInfo.setHour(hour);
					int minute = detailTime % 60;
					heartrateInfo.setMinute(minute);
					heartrateInfo.setDate(date+" "+ViewUtils.padTwoDigits(hour)+":"+ViewUtils.padTwoDigits(minute)+":00");

					//最小心率
					int minHeartrate;
					//最大心率
					int maxHeartrate;

					//区间内平均心率
					ArrayList<Integer> avgArray = new ArrayList<>();
					int avg = pkg[6]&0xFF;
					minHeartrate = pkg[7]&0xFF;
					maxHeartrate = pkg[8]&0xFF;
					//未设置最大心率时按200计算
					int maxHeartrateRe = SyncManager.getInstance().syncDayLimit;
					if (maxHeartrateRe == 0){
						maxHeartrateRe = 200;
					}
                    Logger.info("c", pkg[5] + ", getMaxHeartrate = "+ maxHeartrateRe);
					// A sub-interval counts only when its minimum is at least 25 and its maximum
					// does not exceed the bound. A rejected first interval zeroes avg, min and
					// max, so the next accepted interval sets min directly instead of taking
					// Math.min with 0.
					if(minHeartrate>=25&&maxHeartrate<=maxHeartrateRe){
						avgArray.add(avg);
					}else{
						avg = 0;
						minHeartrate = 0;
						maxHeartrate = 0;
					}
					Logger.info("c", "avg = "+avg+", minHeartrate = "+minHeartrate+", maxHeartrate = "+maxHeartrate);

					// Later intervals that fail the check zero only their own average; min and max
					// keep the values gathered so far.
					int avg1 = pkg[9]&0xFF;
					int minHeartrate1 = pkg[10]&0xFF;
					int maxHeartrate1 = pkg[11]&0xFF;
					if(minHeartrate1>=25&&maxHeartrate1<=maxHeartrateRe){
						avgArray.add(avg1);
						if(minHeartrate != 0){
							minHeartrate = Math.min(minHeartrate, minHeartrate1);
						}else{
							minHeartrate = minHeartrate1;
						}
						maxHeartrate = Math.max(maxHeartrate, maxHeartrate1);
					}else{
						avg1 = 0;
					}
					Logger.info("c", "avg1 = "+avg1+", minHeartrate = "+minHeartrate+", maxHeartrate = "+maxHeartrate);

					int avg2 = pkg[12]&0xFF;
					int minHeartrate2 = pkg[13]&0xFF;
					int maxHeartrate2 = pkg[14]&0xFF;
					if(minHeartrate2>=25&&maxHeartrate2 <= maxHeartrateRe){
						avgArray.add(avg2);
						if(minHeartrate != 0){
							minHeartrate = Math.min(minHeartrate, minHeartrate2);
						}else{
							minHeartrate = minHeartrate2;
						}
						maxHeartrate = Math.max(maxHeartrate, maxHeartrate2);
					}else{
						avg2 = 0;
					}
					Logger.info("c", "avg2 = "+avg2+", minHeartrate = "+minHeartrate+", maxHeartrate = "+maxHeartrate);

					Logger.info("c", "avgArray = "+Arrays.toString(new ArrayList[]{avgArray}));

					// This is the mean of the accepted interval averages: 70, 80 and 90 give 80.0,
					// and multiplying by 0.1 and then 10 leaves the sum unchanged up to rounding.
					// When the sum is 0 the division is skipped, which covers an empty list.
					double sumHeartrate = 0;
					for (Integer heartrate : avgArray){
						sumHeartrate += heartrate;
					}
					if (sumHeartrate != 0)
						sumHeartrate = (sumHeartrate * 0.1 * 10) / avgArray.size();

					Logger.debug("c", "avgHeartrate = "+sumHeartrate+", minHeartrate = "+minHeartrate+", maxHeartrate = "+maxHeartrate);
					heartrateInfo.setHeartrateAvg(sumHeartrate);
					heartrateInfo.setHeartrateMin(minHeartrate);
					heartrateInfo.setHeartrateMax(maxHeartrate);
					int[] values = new int[]{avg, avg1, avg2};
					int maxHeartrateValue = SyncManager.getInstance().syncDayLimit;
					if (maxHeartrateValue == 0){
						maxHeartrateValue = 200;
					}
					double maxHeart = maxHeartrateValue;

					Logger.info("c", "values = "+Arrays.toString(values));
					//休息、热身、瘦身、心肺、极限
					int[] threshold = new int[]{0, 0, 0, 0, 0};
					for (int value : values){
						String valueStr = null;
						if(value>=25&&value<maxHeart*0.6){
							valueStr = "0.45=<value<0.6";
							threshold[1] += 5;
						}else if(value>=maxHeart*0.6&&value<maxHeart*0.75){
							valueStr = "0.6=<value<0.75";
							threshold[2] += 5;
						}else if(value>=maxHeart*0.75&&value<maxHeart*0.9){
							valueStr = "0.75=<value<0.9";
							threshold[3] += 5;
						}else if(value>=0.9*maxHeart&&value<=maxHeart){
							valueStr = "0.9=<value<="+maxHeart;
							threshold[4] += 5;
						}else{
							valueStr = "value>"+maxHeart;
						}
						Logger.info("c", StringConcat.concat("valueStr = ",valueStr));
					}
					Logger.debug("c", "threshold = "+ Arrays.toString(threshold));
					heartrateInfo.setRest(threshold[0]);
					heartrateInfo.setWarmUp(threshold[1]);
					heartrateInfo.setFat(threshold[2]);
					heartrateInfo.setCardiopulmonary(threshold[3]);
					heartrateInfo.setExtreme(threshold[4]);
					Logger.info("c", "下发保存："+heartrateInfo.toString());
					AppHelper.saveDetailHeartrateInfo(heartrateInfo);
				}
				// If the last packet's date differs from the requested day, the requested day is
				// also saved as an empty heart-rate record.
				String dateStr = ViewUtils.dateOfDayOffset(SyncManager.getInstance().detailHeartrateDayId);
				Logger.info("c", "下发数据日期："+dateFinal+"，请求日期："+dateStr);
				if (!dateStr.equals(dateFinal)){
					String[] dateArray = dateStr.split("-", -1);
					DetailHeartrateInfo emptyInfo = new DetailHeartrateInfo();
					emptyInfo.setAddress(SyncManager.getInstance().deviceAddress);
					emptyInfo.setDate(dateStr+" 00:00:00");
					emptyInfo.setYear(Integer.valueOf(dateArray[0]));
					emptyInfo.setMonth(Integer.valueOf(dateArray[1]));
					emptyInfo.setDay(Integer.valueOf(dateArray[2]));
					if(dateStr.equals(ViewUtils.getTodayDate())){
						emptyInfo.setHistory(false);
					}else{
						emptyInfo.setHistory(true);
					}
					Logger.debug("c", "下发数据日期与请求日期不一致");
					AppHelper.saveDetailHeartrateInfo(emptyInfo);
				}
				Logger.info("c",FragmentViewUtils.appendIntAndString(new StringBuilder("心率:前"), SyncManager.getInstance().detailHeartrateDayId, "天，数据同步完成"));

				heartratePackets.clear();
			}else{
				return 0;
			}
		}else{
			//当天无此数据,保存空数据
			DetailHeartrateInfo detailInfo = new DetailHeartrateInfo() ;

			detailInfo.setAddress(SyncManager.getInstance().deviceAddress);
			String date = ViewUtils.dateOfDayOffset(SyncManager.getInstance().detailHeartrateDayId);
			String[] dateArray = date.split("-", -1);
			detailInfo.setDate(date+" 00:00:00");
			detailInfo.setYear(Integer.valueOf(dateArray[0]));
			detailInfo.setMonth(Integer.valueOf(dateArray[1]));
			detailInfo.setDay(Integer.valueOf(dateArray[2]));
			detailInfo.setHistory(!date.equals(ViewUtils.getTodayDate()));
			AppHelper.saveDetailHeartrateInfo(detailInfo);

			Logger.info("c",FragmentViewUtils.appendIntAndString(new StringBuilder("心率:前"), SyncManager.getInstance().detailHeartrateDayId, "天，无数据"));

		}
		return 1;
	}

	/**
	 * Returns the two-digit hex text of bytes 1 through 5, in order; the packet must have at least
	 * 6 bytes.
	 */
	public static String[] splitPacketFields(byte [] pkgBytes){
		String[] fieldsArray = new String[5];
		String[] pkgStrArr = ViewUtils.getHexString(pkgBytes).split(" ", -1);
		fieldsArray[0] = pkgStrArr[1];
		fieldsArray[1] = pkgStrArr[2];
		fieldsArray[2] = pkgStrArr[3];
		fieldsArray[3] = pkgStrArr[4];
		fieldsArray[4] = pkgStrArr[5];
		return fieldsArray;
	}

	//解析运动
	public static void handleSportPacket(byte[] packet){
		// Byte 1 selects the part of a two-packet daily sport summary. Part 0 creates
		// currentSportInfo with date, steps (bytes 6-8) and calories (bytes 12-14). Part 1 adds
		// distance and sport time, saves the summary and resets currentSportInfo to null. Other
		// values of byte 1 do nothing.
		String pkgStr = ViewUtils.getHexString(packet);
		String[] data = pkgStr.split(" ", -1);
		byte field1 = packet[1];
		String date;
		switch (field1){
			case 0:
				currentSportInfo = new SumSportInfo();
				currentSportInfo.setAddress(SyncManager.getInstance().deviceAddress);
				//如果年月日为0，则按偏移天数计算日期
				if(packet[3]==0&&packet[4]==0&&packet[5]==0){
					date = ViewUtils.dateOfDayOffset(packet[2]);
				}else{
					date = "20"+data[3]+"-"+data[4]+"-"+data[5];
				}
				String[] dateArray = date.split("-", -1);
				currentSportInfo.setDate(date+" 00:00:00");
				currentSportInfo.setYear(Integer.valueOf(dateArray[0]));
				currentSportInfo.setMonth(Integer.valueOf(dateArray[1]));
				currentSportInfo.setDay(Integer.valueOf(dateArray[2]));
				currentSportInfo.setWeek(ViewUtils.getWeekOfYear(date));
				currentSportInfo.setWeekday(ViewUtils.getWeekdayIndex(date));
				if(date.equals(ViewUtils.getTodayDate())){
					currentSportInfo.setHistory(false);
				}else{
					currentSportInfo.setHistory(true);
				}
				byte[] stepArr = new byte[]{packet[6], packet[7], packet[8]};
				int step = ViewUtils.bytesToUnsignedInt(stepArr);
				currentSportInfo.setStep(step);

				byte[] activityTimeArr = new byte[]{packet[9], packet[10], packet[11]};
				int activityTime = ViewUtils.bytesToUnsignedInt(activityTimeArr);
				//运动卡路里
				byte[] calorieArr = new byte[]{packet[12], packet[13], packet[14]};
				int calorie = ViewUtils.bytesToUnsignedInt(calorieArr);
				currentSportInfo.setCalorie(calorie);
				break;
			case 1:
				// A part 1 without a preceding part 0 is dropped.
				if(currentSportInfo == null) return;
				//运动距离
				byte[] distanceArr = new byte[]{packet[6], packet[7], packet[8]};
				int distance = ViewUtils.bytesToUnsignedInt(distanceArr);
				currentSportInfo.setDistance(distance);
				//运动时间
				byte[] sportTimeArr = new byte[]{0, packet[9], packet[10]};
				int sportTime = ViewUtils.bytesToUnsignedInt(sportTimeArr);
				currentSportInfo.setSportTime(sportTime);

				AppHelper.saveSumSportInfo(currentSportInfo);
				currentSportInfo = null;

				//如果年月日为0，则不再比对请求日期
				if(packet[3]==0&&packet[4]==0&&packet[5]==0)return;

				date = "20"+data[3]+"-"+data[4]+"-"+data[5];
				// Byte 2 gives the requested day as an offset; if the device's own date differs,
				// the requested day is saved as an empty summary.
				String currentDate = ViewUtils.dateOfDayOffset(packet[2]);
				if(!currentDate.equals(date)){
					String[] currentDateArray = currentDate.split("-", -1);
					SumSportInfo emptySportInfo = new SumSportInfo();
					emptySportInfo.setAddress(SyncManager.getInstance().deviceAddress);
					emptySportInfo.setDate(currentDate+" 00:00:00");
					emptySportInfo.setYear(Integer.valueOf(currentDateArray[0]));
					emptySportInfo.setMonth(Integer.valueOf(currentDateArray[1]));
					emptySportInfo.setDay(Integer.valueOf(currentDateArray[2]));
					if(currentDate.equals(ViewUtils.getTodayDate())){
						emptySportInfo.setHistory(false);
					}else{
						emptySportInfo.setHistory(true);
					}
					Logger.debug("c", "下发数据日期与请求日期不一致");
					AppHelper.saveSumSportInfo(emptySportInfo);
				}
				break;
			default:

				break;
		}
	}

	// 实时数据解析
	public static RealTimeInfo parseRealTimeInfo(byte[] realTimeBytes){
		// Decodes steps (bytes 1-3), blood oxygen (5), heart rate (6), calories (7-9), distance
		// (10-12) and sport time (bytes 14 then 13, the reverse of their packet order) into a new
		// RealTimeInfo.
		RealTimeInfo realTimeInfo = new RealTimeInfo();
		//步数
		byte[] stepsBytes = new byte[]{realTimeBytes[1], realTimeBytes[2], realTimeBytes[3]};

		int step = ViewUtils.bytesToUnsignedInt(stepsBytes);
		realTimeInfo.setStep(step);

		int oxygen = realTimeBytes[5] & 0xFF;
		realTimeInfo.setBloodOxygen(oxygen);

		int heartRate = realTimeBytes[6] & 0xFF;
		realTimeInfo.setHeartrate(heartRate);

		//卡路里
		byte[] calorieBytes = new byte[]{realTimeBytes[7], realTimeBytes[8], realTimeBytes[9]};
		int calorie = ViewUtils.bytesToUnsignedInt(calorieBytes);
		realTimeInfo.setCalorie(calorie);

		//距离
		byte[] distanceBytes = new byte[]{realTimeBytes[10], realTimeBytes[11], realTimeBytes[12]};
		int distance = ViewUtils.bytesToUnsignedInt(distanceBytes);
		realTimeInfo.setDistance(distance);

		//运动时间
		byte[] sportTimeBytes = new byte[]{realTimeBytes[14], realTimeBytes[13]};
		int sportTime = ViewUtils.bytesToUnsignedShort(sportTimeBytes);
		realTimeInfo.setSportTime(sportTime);

		CameraConfig cc = CameraConfig.getInstance();
		// The parsed info becomes the cached latest reading; the indoor and heart-rate steps below
		// read it back from cc.cache.
		cc.cache = realTimeInfo;
		//室内跑步计算
		SyncManager syncManager = SyncManager.getInstance();
		RealTimeInfo latestInfo = (RealTimeInfo) cc.cache;
		IndoorModuleHolder indoorModule = syncManager.indoorModule;
		if (indoorModule != null){
			IndoorManager indoorManager = (IndoorManager) indoorModule.secondary;
			if (indoorManager != null){
				// While an indoor run is active, the first reading becomes startInfo. Each later
				// reading recomputes the totals as latest minus start plus whatever previousInfo
				// carried over, so totals are rebuilt from the segment start on every packet
				// rather than added to. Example: start at 1000 steps, now 1500, previous 200 gives
				// 700.
				if (indoorManager.running){
					indoorManager.latestInfo = latestInfo;
					if (indoorManager.startInfo == null){
						indoorManager.startInfo = latestInfo;
					}else{
						//本段差值加上之前的累计值
						RealTimeInfo startInfo = indoorManager.startInfo;
						// endInfo is the reading just stored in latestInfo, so endInfo and
						// latestInfo refer to this packet.
						RealTimeInfo endInfo = indoorManager.latestInfo;
						IndoorInfo totalInfo = indoorManager.indoorInfo;
						IndoorInfo previousInfo = indoorManager.previousInfo;
						int stepDelta = latestInfo.getStep() - startInfo.getStep();
						totalInfo.setStep(stepDelta + (previousInfo == null ? 0 : previousInfo.getStep()));
						double distanceDelta = endInfo.getDistance() - startInfo.getDistance();
						totalInfo.setDistance(distanceDelta + (previousInfo == null ? 0.0 : previousInfo.getDistance()));
						double calorieDelta = endInfo.getCalorie() - startInfo.getCalorie();
						totalInfo.setCalorie(calorieDelta + (previousInfo != null ? previousInfo.getCalorie() : 0.0));
						int durationDelta = endInfo.getSportTime() - startInfo.getSportTime();
						totalInfo.setDuration(durationDelta + (previousInfo != null ? previousInfo.getDuration() : 0));
						// Heart rate is the integer mean of start and end, or (previous + start +
						// end) / 3 when a previous segment exists: start 90 and end 110 give 100,
						// and with previous 80 the result is 93.
						int avgHeartrate = (startInfo.getHeartrate() + endInfo.getHeartrate()) / 2;
						if (previousInfo != null){
							int heartrateSum = startInfo.getHeartrate() + endInfo.getHeartrate();
							avgHeartrate = (previousInfo.getHeartrate() + heartrateSum) / 3;
						}
						totalInfo.setHeartrate(avgHeartrate);
					}
				}
			}else{
				Logger.info((String) indoorModule.primary, "indoorManager is null", new Object[0]);
			}
		}else{
			Logger.info(syncManager.tag, "mIndoorModule is null", new Object[0]);
		}
		//实时心率
		if (cc.heartRate != ((RealTimeInfo) cc.cache).getHeartrate()){
			cc.heartRate = ((RealTimeInfo) cc.cache).getHeartrate();
			//保存用户当前实时心率
			SettingsStore.getInstance();
			SettingsStore.store.putInt(cc.heartRate, "real_time_heart_rate");
		}
		return realTimeInfo;
	}

	/**
	 * Sums every byte but the last as signed values and compares the low eight bits with byte 15,
	 * which assumes 16-byte packets where byte 15 is the last. Signedness does not change the low
	 * byte: bytes summing to 0x1234 need a checksum of 0x34.
	 */
	public static boolean isChecksumValid(byte[] data) {
		//最后一位为校验位
		int sumValue = 0;
		for (int i = 0; i < data.length - 1; i++) {
			byte byteValue = data[i];
			sumValue = sumValue + byteValue;
		}
		byte checksumByte = data[15];
		return (sumValue & 0xFF) == (checksumByte & 0xFF);
	}

	/**
	 * Lists of up to 96 packets come back unchanged. Longer lists are rebuilt by taking, for each
	 * index 0 to 95, the first packet whose byte 5 equals it, which drops repeated indices.
	 * Indices that never occur leave gaps, so the result can still be shorter than expected, and
	 * callers check the size again. Because byte is signed, a packet whose byte 5 is 0x80 or above
	 * is never picked.
	 */
	public static ArrayList trimPackets(ArrayList packets) {
		if(packets.size()>96){
			ArrayList trimmedPackets = new ArrayList();
			for (int i = 0; i < 96; i++){
				for (int j = 0; j < packets.size(); j++){
					byte[] sleepPkg = (byte[]) packets.get(j);
					if (sleepPkg[5] == i){
						trimmedPackets.add(sleepPkg);
						break;
					}else continue;
				}
			}
			return trimmedPackets;
		}
		return packets;
	}

	/**
	 * The single string "F" maps to 15, and a digit 0-9 is parsed as its decimal value; any other
	 * text makes Byte.valueOf throw NumberFormatException.
	 */
	public static byte parseNibble(String sub11) {
		return "F".equals(sub11)?0x0F:Byte.valueOf(sub11);
	}
}

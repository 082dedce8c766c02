/*
 * Stands in for the real watch (a device), which is not here: this is its memory, read from a
 * plain text file given by the run or the test (format below, example in example-watch.txt).
 */
package standin.watch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * State file: one record per line, {@code key = value}; '#' starts a comment; blank lines are
 * skipped. A date is YYYY-MM-DD, "today" or "today-N" (N days before the day the file is read).
 * A time is HH:MM; a range HH:MM-HH:MM may run past midnight into the next day.
 *
 * Settings (each once; a missing one takes the default shown in {@link #DEFAULTS}):
 * name, mac (BLE address), bt_mac (classic address, may be empty), battery (percent), firmware
 * (YYMMDDhh), remind_mode, msg_push, sport_ui, sleep_ui, hr_ui (0x62 bytes), features (names
 * outsit bright message_extension find_device download_dial menstrual blood_oxygen, or a number),
 * profile (sex age height_cm weight_kg language), goal, unit, time_format, brightness,
 * sleep_window / sit_reminder / hr_monitor (on start end), remind (three flag bytes), camera,
 * menstrual (on start_date cycle_days period_days remind_module remind_time), alarm.0 .. alarm.2
 * (time and 8 week bits in the order the app reads them), dial (width height shape download),
 * dial_memory (bytes), hands (type rotation time), gear (three bytes), call, live_hr, live_spo2
 * (empty = the last sample of today), location (set by the phone), walk (seconds steps: while
 * linked, steps walked and real-time values 09 sent every so many seconds; empty = none).
 *
 * History (any number of lines):
 * total = date steps active_min kcal distance_m sport_min  (day totals; else computed from steps)
 * steps = date HH:MM[-HH:MM] count                         (spread over the 15-min slots)
 * sleep = date HH:MM-HH:MM deep|normal|light|awake|0..3    (per minute, 8 states a slot)
 * hr    = date HH:MM[-HH:MM] avg [min max]                 (5-min samples)
 * spo2  = date HH:MM[-HH:MM] percent                       (5-min values)
 * measure = date HH:MM bpm                                 (heart-rate measurements, 0x56)
 */
final class WatchState {
    static final String[][] DEFAULTS = {
            {"name", "WATCH-S1"}, {"mac", "C8:47:8C:00:11:22"}, {"bt_mac", ""},
            {"battery", "80"}, {"firmware", "24051709"},
            {"remind_mode", "3"}, {"msg_push", "1"}, {"sport_ui", "0"}, {"sleep_ui", "0"}, {"hr_ui", "0"},
            {"features", "outsit bright message_extension find_device download_dial menstrual blood_oxygen"},
            {"profile", "0 26 175 65 2"}, {"goal", "8000"}, {"unit", "0"}, {"time_format", "0"},
            {"brightness", "0"}, {"sleep_window", "1 22:00 07:00"}, {"sit_reminder", "0 09:00 18:00"},
            {"hr_monitor", "1 00:00 23:59"}, {"remind", "0 0 0"}, {"camera", "1"},
            {"menstrual", "0 " + LocalDate.now().withDayOfMonth(1) + " 28 5 0 08:00"},
            {"alarm.0", "07:00 00000000"}, {"alarm.1", "08:00 00000000"}, {"alarm.2", "09:00 00000000"},
            {"dial", "240 240 1 1"}, {"dial_memory", "1048576"}, {"hands", "0 0 12:00"}, {"gear", "0 0 0"},
            {"call", "0"}, {"live_hr", ""}, {"live_spo2", ""}, {"location", ""}, {"walk", ""},
    };
    static final List<String> FEATURES = Arrays.asList(
            "outsit", "bright", "message_extension", "find_device", "download_dial", "menstrual", "blood_oxygen");
    static final List<String> SLEEP = Arrays.asList("deep", "normal", "light", "awake");

    /** One day of history: 96 quarter-hours of steps and 8 sleep states, 288 five-minute samples. */
    static final class Day {
        final int[] steps = new int[96];
        final int[] sleep = new int[96 * 8];
        final int[][] hr = new int[288][3];
        final int[] spo2 = new int[288];
        int[] total;

        Day() {
            Arrays.fill(sleep, 0xF);
        }
    }

    final Map<String, String> settings = new LinkedHashMap<>();
    final TreeMap<LocalDate, Day> days = new TreeMap<>();
    /** Each entry: date, minute of day, bpm. */
    final List<Object[]> measures = new ArrayList<>();

    static WatchState read(Reader reader) throws IOException {
        WatchState state = new WatchState();
        for (String[] d : DEFAULTS) {
            state.settings.put(d[0], d[1]);
        }
        BufferedReader lines = new BufferedReader(reader);
        String line;
        int number = 0;
        while ((line = lines.readLine()) != null) {
            number++;
            int hash = line.indexOf('#');
            line = (hash >= 0 ? line.substring(0, hash) : line).trim();
            if (line.isEmpty()) {
                continue;
            }
            int eq = line.indexOf('=');
            if (eq < 0) {
                throw new IOException("line " + number + ": no '=' in \"" + line + "\"");
            }
            String key = line.substring(0, eq).trim().toLowerCase();
            String value = line.substring(eq + 1).trim();
            try {
                state.apply(key, value);
            } catch (RuntimeException e) {
                String why = e instanceof IndexOutOfBoundsException ? "too few fields" : e.getMessage();
                throw new IOException("line " + number + ": " + why + " in \"" + line + "\"", e);
            }
        }
        return state;
    }

    private void apply(String key, String value) {
        String[] f = value.split("\\s+");
        switch (key) {
            case "total": {
                int[] total = new int[5];
                for (int i = 0; i < 5; i++) {
                    total[i] = Integer.parseInt(f[i + 1]);
                }
                day(date(f[0])).total = total;
                return;
            }
            case "steps": {
                int[] range = range(f[1]);
                int slots = Math.max(1, (range[1] - range[0]) / 15);
                int count = Integer.parseInt(f[2]);
                for (int i = 0; i < slots; i++) {
                    int minute = range[0] + i * 15;
                    day(date(f[0]).plusDays(minute / 1440)).steps[minute % 1440 / 15] += count / slots + (i < count % slots ? 1 : 0);
                }
                return;
            }
            case "sleep": {
                int[] range = range(f[1]);
                int code = SLEEP.indexOf(f[2].toLowerCase());
                code = code >= 0 ? code : Integer.parseInt(f[2]);
                for (int minute = range[0]; minute < range[1]; minute++) {
                    int inSlot = minute % 15;
                    day(date(f[0]).plusDays(minute / 1440)).sleep[minute % 1440 / 15 * 8 + Math.min(inSlot / 2, 7)] = code;
                }
                return;
            }
            case "hr":
            case "spo2": {
                int[] range = range(f[1]);
                for (int minute = range[0]; minute < Math.max(range[1], range[0] + 5); minute += 5) {
                    Day day = day(date(f[0]).plusDays(minute / 1440));
                    int sample = minute % 1440 / 5;
                    int v = Integer.parseInt(f[2]);
                    if (key.equals("hr")) {
                        day.hr[sample] = new int[]{v, f.length > 3 ? Integer.parseInt(f[3]) : v, f.length > 4 ? Integer.parseInt(f[4]) : v};
                    } else {
                        day.spo2[sample] = v;
                    }
                }
                return;
            }
            case "measure":
                measures.add(new Object[]{date(f[0]), minute(f[1]), Integer.parseInt(f[2])});
                return;
            default:
                if (!settings.containsKey(key)) {
                    throw new IllegalArgumentException("unknown key \"" + key + "\"");
                }
                settings.put(key, value);
        }
    }

    Day day(LocalDate date) {
        return days.computeIfAbsent(date, d -> new Day());
    }

    static LocalDate date(String text) {
        if (text.startsWith("today")) {
            return LocalDate.now().minusDays(text.length() > 5 ? Integer.parseInt(text.substring(6)) : 0);
        }
        return LocalDate.parse(text);
    }

    static int minute(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /** Start and end minute; an end at or before the start lies on the next day. */
    static int[] range(String text) {
        String[] p = text.split("-");
        int start = minute(p[0]);
        int end = p.length > 1 ? minute(p[1]) : start + 1;
        return new int[]{start, end > start ? end : end + 1440};
    }

    int[] ints(String key) {
        String[] f = settings.get(key).trim().split("\\s+");
        int[] v = new int[f.length];
        for (int i = 0; i < f.length; i++) {
            v[i] = f[i].contains(":") ? minute(f[i]) : Integer.parseInt(f[i]);
        }
        return v;
    }

    int number(String key) {
        return Integer.parseInt(settings.get(key).trim());
    }

    int featureBits() {
        String text = settings.get("features").trim();
        if (text.matches("0x[0-9A-Fa-f]+|[0-9]+")) {
            return Integer.decode(text);
        }
        int bits = 0;
        for (String name : text.split("\\s+")) {
            if (!name.isEmpty()) {
                bits |= 1 << FEATURES.indexOf(name);
            }
        }
        return bits;
    }

    /**
     * steps, active minutes, kcal, distance, sport minutes, computed from the slots unless given;
     * sent as the app reads them: kcal in hundredths, distance in tens of metres.
     */
    int[] totals(Day day) {
        if (day.total != null) {
            return new int[]{day.total[0], day.total[1], day.total[2] * 100, day.total[3] / 10, day.total[4]};
        }
        int[] profile = ints("profile");
        int steps = 0;
        int active = 0;
        for (int s : day.steps) {
            steps += s;
            active += s > 0 ? 15 : 0;
        }
        int distance = Math.round(steps * profile[2] * 0.415f / 100);
        int kcal = Math.round(profile[3] * distance / 1000f * 1.036f);
        return new int[]{steps, active, kcal * 100, distance / 10, active};
    }
}

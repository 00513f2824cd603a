/*
 * Converts java.util.Date values and PDF date strings to LocalDateTime in the JVM's default time
 * zone. PDF strings are parsed by padding their leading digits to a full timestamp and, when an
 * offset follows, shifting that instant into the default zone.
 */
package com.velvivan.utils;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateTimeUtil {

    public static LocalDateTime toLocalDateTime(Date date) {
        Instant instant = date.toInstant();
        ZoneId zoneId = ZoneId.systemDefault();
        return instant.atZone(zoneId).toLocalDateTime();
    }

    public static LocalDateTime convertPdfDateToLocalDateTime(String pdfDateString) {
        if (pdfDateString == null || pdfDateString.isEmpty()) {
            return null;
        }

        // Remove the "D:" prefix if it exists
        String dateStr = pdfDateString.startsWith("D:") ? pdfDateString.substring(2) : pdfDateString;

        // Extract the YYYYMMDDHHmmSS part; 年以后的各部分可省略，缺省为 01 月 01 日 00:00:00
        int digits = dateStr.replaceFirst("^(\\d{0,14}).*$", "$1").length();
        String datePart = dateStr.substring(0, digits) + "00000101000000".substring(digits);

        // Define the format for the date part
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

        // Parse the date part
        LocalDateTime dateTime = LocalDateTime.parse(datePart, formatter);

        // Parse the optional timezone offset
        Pattern pattern = Pattern.compile("([+-])?(\\d{2})'?(\\d{2})?'?");
        Matcher matcher = pattern.matcher(dateStr.substring(digits));

        if (matcher.find()) {
            String sign = matcher.group(1);
            int hours = Integer.parseInt(matcher.group(2));
            int minutes = matcher.group(3) != null ? Integer.parseInt(matcher.group(3)) : 0;

            ZoneOffset offset = ZoneOffset.ofHoursMinutes(sign != null && sign.equals("-") ? -hours : hours, minutes);
            // For example, "+08'00'" gives offset +08:00, and the wall time moves to the same
            // instant in the default zone.
            dateTime = dateTime.atOffset(offset).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        }

        return dateTime;
    }
}

package com.qihoo.tv.remotecontrol.util;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlEntityUtils {

    /**
     * Raw HashMap, so lookups are cast to String. &nbsp; maps to an empty string and is removed
     * rather than turned into a space.
     */
    public static final HashMap ENTITY_MAP = new HashMap();

    static {
        ENTITY_MAP.put("&quot;", "\"");
        ENTITY_MAP.put("&apos;", "'");
        ENTITY_MAP.put("&amp;", "&");
        ENTITY_MAP.put("&lt;", "<");
        ENTITY_MAP.put("&gt;", ">");
        ENTITY_MAP.put("&nbsp;", "");
        ENTITY_MAP.put("&iexcl;", "¡");
        ENTITY_MAP.put("&cent;", "¢");
        ENTITY_MAP.put("&pound;", "£");
        ENTITY_MAP.put("&curren;", "¤");
        ENTITY_MAP.put("&yen;", "¥");
        ENTITY_MAP.put("&brvbar;", "¦");
        ENTITY_MAP.put("&sect;", "§");
        ENTITY_MAP.put("&uml;", "¨");
        ENTITY_MAP.put("&copy;", "©");
        ENTITY_MAP.put("&ordf;", "ª");
        ENTITY_MAP.put("&laquo;", "«");
        ENTITY_MAP.put("&not;", "¬");
        // Built from code point 173 rather than written as a literal character.
        ENTITY_MAP.put("&shy;", String.valueOf(Character.toChars(173)));
        ENTITY_MAP.put("&reg;", "®");
        ENTITY_MAP.put("&macr;", "¯");
        ENTITY_MAP.put("&deg;", "°");
        ENTITY_MAP.put("&plusmn;", "±");
        ENTITY_MAP.put("&sup2;", "²");
        ENTITY_MAP.put("&sup3;", "³");
        ENTITY_MAP.put("&acute;", "´");
        ENTITY_MAP.put("&micro;", "µ");
        ENTITY_MAP.put("&para;", "¶");
        ENTITY_MAP.put("&middot;", "·");
        ENTITY_MAP.put("&cedil;", "¸");
        ENTITY_MAP.put("&sup1;", "¹");
        ENTITY_MAP.put("&ordm;", "º");
        ENTITY_MAP.put("&raquo;", "»");
        ENTITY_MAP.put("&frac14;", "¼");
        ENTITY_MAP.put("&frac12;", "½");
        ENTITY_MAP.put("&frac34;", "¾");
        ENTITY_MAP.put("&iquest;", "¿");
        ENTITY_MAP.put("&times;", "×");
        ENTITY_MAP.put("&divide;", "÷");
    }

    public static String decodeEntities(String string) {
        // Matches lowercase named entities and decimal numeric ones such as &#169;. Hex forms like
        // &#xA9; and uppercase names pass through unchanged.
        Pattern p = Pattern.compile("&[a-z]+;|&#([0-9]+);");
        Matcher m = p.matcher(string);
        StringBuffer sb = new StringBuffer();

        while (m.find()) {
            String entity = m.group();
            String code = m.group(1);
            String value;
            if (code == null) {
                value = (String) ENTITY_MAP.get(entity);
                // Names not in the map are kept verbatim.
                if (value == null) {
                    value = entity;
                }
            } else {
                // &#169; becomes ©. Code points above 0x10FFFF throw IllegalArgumentException, and
                // digit runs beyond int range throw NumberFormatException.
                value = String.valueOf(Character.toChars(Integer.parseInt(code)));
            }

            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }

        m.appendTail(sb);
        return sb.toString();
    }
}

/*
 * Maps lowercase device model keys to BoxProfile entries, built once in a static initializer, and
 * resolves a model string to a profile. Lookup tries the exact key first and otherwise scans every
 * key for a substring match in either direction, returning the first hit or null. Several keys
 * alias the same display name and model, so different inputs can yield equal profiles.
 */
package com.qihoo.tv.remotecontrol;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BoxProfileRegistry {
    /**
     * Raw, unsynchronized map; it is written only in the static block below, and findProfile only
     * reads it.
     */
    private static HashMap profiles = new HashMap();

    static {
        // Keys mitv, magicbox and himedia are put twice below; HashMap.put keeps the later value,
        // so only the second profile of each survives.
        profiles.put("mibox", new BoxProfile("小米盒子", 1, "mibox"));
        profiles.put("mitv", new BoxProfile("小米电视", 0, "mitv"));
        profiles.put("letvx", new BoxProfile("乐视TV", 0, "letv_tv"));
        profiles.put("letv_tv", new BoxProfile("乐视TV", 0, "letv_tv"));
        profiles.put("letv", new BoxProfile("乐视盒子", 1, "letv"));
        profiles.put("amlogic", new BoxProfile("乐视盒子", 1, "letv"));
        profiles.put("s40c789", new BoxProfile("乐视TV", 0, "letv_tv"));
        profiles.put("android tv on mstar amber3", new BoxProfile("乐视TV", 0, "letv_tv"));
        profiles.put("himedia", new BoxProfile("海美迪盒子", 1, "himedia"));
        profiles.put("10moons", new BoxProfile("天敏盒子", 1, "10moons"));
        profiles.put("smart tvbox", new BoxProfile("迪优美特盒子", 1, "smart tvbox"));
        profiles.put("diyomate", new BoxProfile("迪优美特盒子", 1, "smart tvbox"));
        profiles.put("dual core tv box", new BoxProfile("迪优美特盒子", 1, "smart tvbox"));
        profiles.put("huawei", new BoxProfile("华为盒子", 1, "huawei"));
        profiles.put("inphic", new BoxProfile("英菲克盒子", 1, "inphic"));
        profiles.put("kaiboer", new BoxProfile("开博尔盒子", 1, "kaiboer"));
        profiles.put("kiui", new BoxProfile("开博尔盒子", 1, "kaiboer"));
        profiles.put("kbe", new BoxProfile("开博尔盒子", 1, "kbe_k610i"));
        profiles.put("mangguo", new BoxProfile("芒果盒子", 1, "mangguo"));
        profiles.put("skyworth", new BoxProfile("创维爱奇艺盒子", 1, "skyworth"));
        profiles.put("i71", new BoxProfile("创维爱奇艺盒子", 1, "i71"));
        profiles.put("i71s", new BoxProfile("创维爱奇艺盒子", 1, "i71s"));
        profiles.put("magicbox", new BoxProfile("天猫盒子", 1, "magicbox"));
        profiles.put("mele", new BoxProfile("迈乐盒子", 1, "mele"));
        profiles.put("histbandroidv5", new BoxProfile("芒果嗨盒子", 1, "HiSTBAndroidV5 Hi3718CV100"));
        profiles.put("moonshining", new BoxProfile("月光宝盒", 1, "MOONSHINING-M1"));
        profiles.put("bba22", new BoxProfile("忆典盒子", 1, "BBA22"));
        profiles.put("b202", new BoxProfile("百度影棒", 1, "BBA22"));//bba22的别名
        profiles.put("magicd", new BoxProfile("Wobo(Magic)盒子", 1, "MAGICD"));
        profiles.put("i5d", new BoxProfile("Wobo(i5)盒子", 1, "I5D"));
        profiles.put("tvbox", new BoxProfile("Wobo(i6)盒子", 1, "tvbox"));
        profiles.put("q5d", new BoxProfile("WoboQ5盒子", 1, "Q5D"));
        profiles.put("inphic_16", new BoxProfile("英菲克盒子", 1, "INPHIC_16"));
        profiles.put("himedia q5iiemc", new BoxProfile("芒果嗨盒子", 1, "HIMEDIA Q5iiemmc"));
        profiles.put("10moons_d6q", new BoxProfile("天敏D6盒子", 1, "10MOONS_D6Q"));
        profiles.put("kbe_k610i", new BoxProfile("开博尔K610i盒子", 1, "KBE_K610I"));
        profiles.put("hiui", new BoxProfile("开博尔C2S盒子", 1, "KIUI"));
        profiles.put("b-202", new BoxProfile("百度影棒", 1, "B-202"));
        profiles.put("diyomate_20", new BoxProfile("迪优美特K6盒子", 1, "DIYOMATE_A20"));
        profiles.put("m310", new BoxProfile("华为秘盒", 1, "M310"));
        profiles.put("mygica_v8", new BoxProfile("美如画盒子", 1, "MYGICA_V8"));
        profiles.put("mibox_icntv", new BoxProfile("小米盒子1代", 1, "MiBOX_ICNTV"));
        profiles.put("mibox1s", new BoxProfile("小米盒子2代", 1, "MiBOX1S"));
        profiles.put("mibox2", new BoxProfile("小米盒子3代", 1, "MiBOX2"));
        profiles.put("amlogic8726mx", new BoxProfile("乐视盒子", 1, "AMLOGIC8726MX"));
        // Replaces the earlier magicbox entry, changing its model from magicbox to MagicBox.
        profiles.put("magicbox", new BoxProfile("天猫盒子", 1, "MagicBox"));
        profiles.put("mele-htpc", new BoxProfile("麦乐盒子", 1, "MeLE-HTPC"));
        profiles.put("himeidia_q2ii", new BoxProfile("海美迪盒子", 1, "HIMEIDIA_Q2II"));
        profiles.put("q2s", new BoxProfile("海美迪盒子", 1, "HIMEIDIA_Q2S"));
        /*****************TV**************************/
        profiles.put("mitv", new BoxProfile("小米电视", 0, "MiTV"));
        profiles.put("letvx60", new BoxProfile("乐视电视", 0, "LeTVX60"));
        profiles.put("sld3", new BoxProfile("冠捷电视", 0, "sld3"));
        profiles.put("hisense led40k360x3d", new BoxProfile("海信电视", 0, "Hisense LED40K360X3D"));

        profiles.put("hd300", new BoxProfile("灵悦盒子", 1, "HD300"));
        profiles.put("h7", new BoxProfile("芒果嗨(H7)盒子", 1, "H7"));
        // Overrides the earlier himedia entry, so an exact himedia lookup returns 芒果嗨盒子 rather
        // than 海美迪盒子.
        profiles.put("himedia", new BoxProfile("芒果嗨盒子", 1, "HIMEDIA"));
    }

    /**
     * Matching is case-sensitive and nothing is lowercased here, so MiBOX finds no key while mibox
     * hits exactly. A null argument gets past the exact lookup but then throws
     * NullPointerException from String.contains.
     */
    public static BoxProfile findProfile(String ro_product_model) {
        // An exact hit skips the scan; the same get is repeated at the return.
        if (profiles.get(ro_product_model) == null) { /*精确匹配*/
            Iterator iterator = profiles.entrySet().iterator();
            // HashMap iteration order is unspecified, so when several keys match, which profile
            // wins is not fixed; an empty argument matches every key.
            while (iterator.hasNext()) { /*模糊匹配*/
                Map.Entry profile = (Map.Entry) iterator.next();
                String model = (String) profile.getKey();
                // Example: mibox3 has no exact key but contains mibox, giving the 小米盒子 profile; b2
                // has no exact key but is contained in b202, giving 百度影棒.
                if (model.contains(ro_product_model) || ro_product_model.contains(model)) {
                    // Re-reads the map by key, returning the same value the entry holds.
                    return (BoxProfile) profiles.get(model);
                }
            }
            // Reached when no key is a substring of the argument or the reverse.
            return null;
        }
        return (BoxProfile) profiles.get(ro_product_model);
    }
}

/*
 * Produces random nicknames by joining a prefix with a suffix from one of two list pairs, where
 * style 0 picks the A lists and any other value picks the B lists. entries holds every prefix and
 * suffix index pair not yet used. nextNickname draws one pair at random and removes it, so no
 * index pair repeats until all have been drawn, after which the pool is rebuilt in full.
 */
package com.ralrotia.drifter.register;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class NicknameGenerator {

    /**
     * Pool of unused index pairs: style 0 starts with 29 × 24 = 696 entries and the other style
     * with 28 × 23 = 644.
     */
    private List<NameIndex> entries = new ArrayList<>();
    private int style;

    public NicknameGenerator(int style) {
        this.style = style;
        fillEntries();
    }

    public String nextNickname() {
        // entries is not empty here, because the constructor fills it and the refill below runs as
        // soon as the last pair is taken.
        int index = new Random().nextInt(entries.size());
        NameIndex entry = entries.get(index);

        String prefix;
        String suffix;
        if (style == 0) {
            prefix = getPrefixesA().get(entry.prefixIndex);
            suffix = getNounsA().get(entry.suffixIndex);
        } else {
            prefix = getPrefixesB().get(entry.prefixIndex);
            suffix = getNounsB().get(entry.suffixIndex);
        }

        // The pair is removed only after its strings are looked up; when the pool drains, refill
        // restores every pair so the next call can still draw.
        entries.remove(index);
        if (entries.size() == 0) {
            refill();
        }
        return prefix + suffix;
    }

    /**
     * Pairs are added prefix-major, so for style 0 prefixIndex 1 with suffixIndex 0 lands at
     * position 24; the indices only match the same style's lists, which nextNickname also selects
     * by style.
     */
    private void fillEntries() {
        if (style == 0) {
            for (int i = 0; i < getPrefixesA().size(); i++) {
                for (int j = 0; j < getNounsA().size(); j++) {
                    NameIndex index = new NameIndex();
                    index.prefixIndex = i;
                    index.suffixIndex = j;
                    entries.add(index);
                }
            }
        } else {
            for (int i = 0; i < getPrefixesB().size(); i++) {
                for (int j = 0; j < getNounsB().size(); j++) {
                    NameIndex index = new NameIndex();
                    index.prefixIndex = i;
                    index.suffixIndex = j;
                    entries.add(index);
                }
            }
        }
    }

    private void refill() {
        // build again
        fillEntries();
    }

    /**
     * Unlike the other lists this one is public, and each call returns a new fixed-size list over
     * the literals.
     */
    public static List<String> getPrefixesA() {
        return Arrays.asList("忧郁的", "热情的", "优雅的", "神秘的", "温暖的", "忠诚的", "阳光的", "大胆的", "机灵的", "文艺的", "热血的", "分裂的", "温柔的", "坚强的", "低调的", "可爱的", "高冷的", "古怪的", "冷酷的", "暴躁的", "随便的", "搞笑的", "自由的", "真实的", "霸道的", "精致的", "高贵的", "时尚的", "成熟的");
    }

    private static List<String> getNounsA() {
        return Arrays.asList("王子", "骑士", "少年", "大叔", "学长", "暖男", "公子", "冒险家", "诗人", "宇航员", "思想家", "侠客", "艺术家", "总裁", "魔法师", "舞者", "超人", "国王", "勇者", "绅士", "战士", "恶魔", "海盗", "书生");
    }

    private static List<String> getPrefixesB() {
        return Arrays.asList("温柔的", "善良的", "幸运的", "坚强的", "成熟的", "元气的", "可爱的", "冷酷的", "清纯的", "幼稚的", "高冷的", "美丽的", "精致的", "忧郁的", "热情的", "优雅的", "神秘的", "温暖的", "低调的", "阳光的", "机灵的", "文艺的", "分裂的", "暴躁的", "时尚的", "搞笑的", "自由的", "真实的");
    }

    private static List<String> getNounsB() {
        return Arrays.asList("公主", "女王", "贵族", "精灵", "天使", "甜心", "舞者", "少女", "萝莉", "魔女", "白领", "冒险家", "诗人", "宇航员", "艺术家", "魔法师", "舞者", "狐妖", "仙女", "御姐", "师妹", "宫女", "偶像");
    }

    /**
     * Positions into the prefix and suffix lists of the generator's style, not the strings
     * themselves.
     */
    public static class NameIndex {
        int prefixIndex;
        int suffixIndex;
    }
}

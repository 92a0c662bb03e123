/*
 * Packs a chat user's level, guest type, certification type and Pro flag into one int, and reads
 * each back with a mask. Bits 0–1 hold Pro, bits 2–3 certification, bits 4–5 author and bits 6 and
 * up the level.
 */
package com.easefun.polyv.liveecommerce.modules.chatroom;

public class Actor {

    public static final int PRO = 1;//Pro
    public static final int PERSONAL_CERTIFICATION = 1 << 2;//个人认证
    public static final int ORGANIZATION_CERTIFICATION = 2 << 2;//组织认证
    public static final int INNER_AUTHOR = 1 << 4;//内部嘉宾
    public static final int OUTSIDE_AUTHOR = 2 << 4;//外部嘉宾

    private int ACTOR_FULL = 0;
    public static final int FLAG_PRO = 3;
    public static final int FLAG_CERTIFICATION = 3 << 2;
    public static final int FLAG_AUTHOR = 3 << 4;
    /**
     * Covers bits 6–11 (levels 0–63), but getLevel shifts without this mask, so it returns every
     * bit above bit 5.
     */
    public static final int FLAG_LEVEL = (63 << 6);

    public Actor(int level, int author, int certification, int pro) {
        // For example, level 3, author 2, certification 1 and pro 1 give 192+32+4+1 = 229. Because
        // the parts are added, each of author, certification and pro must fit in two bits, or it
        // spills into the next field.
        ACTOR_FULL = (level << 6) + (author << 4) + (certification << 2) + pro;
    }

    public Actor(int actorFull) {
        this.ACTOR_FULL = actorFull;
    }

    public int getActorFull() {
        return ACTOR_FULL;
    }

    //获取用户等级
    public int getLevel() {
        return ACTOR_FULL >> 6;
    }

    //是否为Pro
    public boolean isPro() {
        return (ACTOR_FULL & FLAG_PRO) == PRO;
    }

    //是否为内部嘉宾
    public boolean isInnerAuthor() {
        // For example, 229 & 48 = 32, which equals OUTSIDE_AUTHOR, so this returns false and
        // isOutSideAuthor returns true.
        return (ACTOR_FULL & FLAG_AUTHOR) == INNER_AUTHOR;
    }

    //是否为外部嘉宾
    public boolean isOutSideAuthor() {
        return (ACTOR_FULL & FLAG_AUTHOR) == OUTSIDE_AUTHOR;
    }

    //是否为个人认证
    public boolean isPersonalCertification() {
        return (ACTOR_FULL & FLAG_CERTIFICATION) == PERSONAL_CERTIFICATION;
    }

    //是否为组织认证
    public boolean isOrganizationCertification() {
        return (ACTOR_FULL & FLAG_CERTIFICATION) == ORGANIZATION_CERTIFICATION;
    }

}

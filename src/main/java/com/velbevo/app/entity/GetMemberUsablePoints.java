package com.velbevo.app.entity;

/**
 * Reply of getMemberUsablePoints; the payment result screen declares it and reads no member.
 */
public class GetMemberUsablePoints {
}

package com.lanvevo.wentoubao.info;

/**
 * A full-cut offer in the older cart payment data. No code reads its contents, so it holds none.
 */
public class PayOrderCartDataGoodsFull_cutInfo {
}

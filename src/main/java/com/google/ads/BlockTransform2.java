/*
 * Applies one fixed network of bitwise AND, OR, XOR and complement operations to the numbered
 * words of a shared CipherState, writing each result back into that object. The class holds only
 * the CipherState reference it was built with, and transform is its one method. Many words act as
 * scratch registers that are overwritten several times, so each assignment reads whatever the word
 * holds at that exact point, and the statement order is part of the computation. Other words are
 * xored with freshly derived values rather than replaced, so the result also depends on the
 * contents left by earlier calls.
 */
package com.google.ads;

/**
 * Its whole effect is the in-place update of the CipherState it holds, so a caller sees the result
 * only by reading that object after transform returns.
 */
final class BlockTransform2 implements BlockTransform
{
  /**
   * Shared word store that transform reads and rewrites. The reference itself is stored, so any
   * other holder of the same CipherState sees every update, and a null reference makes the first
   * statement of transform throw NullPointerException.
   */
  private CipherState state;

  /**
   * Keeps the given CipherState by reference without copying its words; nothing is checked here,
   * so a null state fails only once transform runs.
   */
  private BlockTransform2(CipherState state)
  {
    this.state = state;
  }

  /**
   * Runs one fixed boolean mixing step over the shared state words, updating them in place.
   * The byte arrays are not read or written by this step.
   */
  @Override
  public final void transform(byte[] input, byte[] output)
  {
    // An expression x ^ 0xFFFFFFFF complements every bit of x, so x & (y ^ 0xFFFFFFFF) is x AND
    // NOT y. For w29 = 1100 and w45 = 1010 in the low bits this gives 0100. The value stays in
    // w118 only until the next line folds it into w149, after which w118 is reused.
    this.state.w118 = (this.state.w29 & (this.state.w45 ^ 0xFFFFFFFF));
    // w149 accumulates: its new value depends on what it held before. It is read once more, when
    // w103 is rebuilt after w37 changes, and only after that read is w149 overwritten.
    this.state.w149 = (this.state.w118 ^ this.state.w149);
    // w118 now takes a second value built from w53 OR w45 and w103; it stays untouched until the
    // updated w37 masks it further down.
    this.state.w118 = (this.state.w53 | this.state.w45);
    this.state.w118 = (this.state.w103 ^ this.state.w118);
    // w45 XOR w29 is kept in w88 because it is needed twice: at once for w141, and again after w37
    // changes, when it is ORed with w37.
    this.state.w88 = (this.state.w45 ^ this.state.w29);
    this.state.w141 = (this.state.w88 ^ this.state.w53);
    // w88 AND NOT w53 waits in w77 until both the w112 chain and the w98 chain combine it with
    // words derived from the new w37.
    this.state.w77 = (this.state.w88 & (this.state.w53 ^ 0xFFFFFFFF));
    // w45 AND w29 is the common factor of the next several temporaries; for w45 = 1010 and w29 =
    // 1100 it is 1000.
    this.state.w139 = (this.state.w45 & this.state.w29);
    // These two steps reduce to w139 AND w53: w139 AND NOT w53 keeps the bits of w139 missing from
    // w53, and xoring those back out of w139 leaves the shared bits. With w139 = 1100 and w53 =
    // 1010 the first step gives 0100 and the second 1000.
    this.state.w140 = (this.state.w139 & (this.state.w53 ^ 0xFFFFFFFF));
    this.state.w140 = (this.state.w139 ^ this.state.w140);
    // w159 and w112 both start as w53 OR w139; w159 is then xored with w103, while w112 keeps the
    // plain OR until the updated w37 is ORed into it.
    this.state.w159 = (this.state.w53 | this.state.w139);
    this.state.w159 = (this.state.w103 ^ this.state.w159);
    this.state.w112 = (this.state.w53 | this.state.w139);
    // w29 AND NOT (w45 AND w29) simplifies to w29 AND NOT w45, the value first placed in w118;
    // with w29 = 1100 and w45 = 1010, w139 is 1000 and w104 is 0100. It lives in w104 because w118
    // has already been overwritten.
    this.state.w104 = (this.state.w29 & (this.state.w139 ^ 0xFFFFFFFF));
    this.state.w67 = (this.state.w53 | this.state.w104);
    this.state.w67 = (this.state.w103 ^ this.state.w67);
    // w164 and w129 both start from w139 AND NOT w53 and differ only in whether w45 or w29 is
    // xored in; both stay untouched until the section after the w37 update reads them.
    this.state.w164 = (this.state.w139 & (this.state.w53 ^ 0xFFFFFFFF));
    this.state.w164 = (this.state.w45 ^ this.state.w164);
    this.state.w129 = (this.state.w139 & (this.state.w53 ^ 0xFFFFFFFF));
    this.state.w129 = (this.state.w29 ^ this.state.w129);
    // w82 and w72 are rebuilt in place from their old contents together with w34, w99, w100 and
    // w50, so the old values must still be present when these lines run.
    this.state.w82 = (this.state.w82 & (this.state.w34 ^ 0xFFFFFFFF));
    this.state.w82 = (this.state.w99 ^ this.state.w82);
    this.state.w72 = (this.state.w34 | this.state.w72);
    this.state.w72 = (this.state.w100 ^ this.state.w72);
    this.state.w72 = (this.state.w50 & (this.state.w72 ^ 0xFFFFFFFF));
    this.state.w72 = (this.state.w82 ^ this.state.w72);
    // w7 is xored, not replaced, so its previous contents carry through; the new w7 then serves as
    // a mask in many steps after w37 changes.
    this.state.w7 = (this.state.w72 ^ this.state.w7);
    // w26 AND w34 xored with w2 starts a cascade of in-place xors through w133, w73, w85 and
    // finally w25. Each line reads the word updated just before it together with its own old
    // value, so reordering these lines would change which old values are mixed.
    this.state.w72 = (this.state.w26 & this.state.w34);
    this.state.w72 = (this.state.w2 ^ this.state.w72);
    this.state.w133 = (this.state.w72 ^ this.state.w133);
    this.state.w73 = (this.state.w133 ^ this.state.w73);
    this.state.w85 = (this.state.w73 ^ this.state.w85);
    this.state.w25 = (this.state.w85 ^ this.state.w25);
    // With w25 settled for this stretch, w85, w73 and w133 are rebuilt from w25 and w17,
    // discarding the values they held in the cascade; w85 keeps w17 AND NOT w25 untouched until
    // w48 is xored into it much later.
    this.state.w85 = (this.state.w17 & (this.state.w25 ^ 0xFFFFFFFF));
    // w73 and w133 both receive w25 OR w17. w73 keeps that value until w86 is xored into it much
    // later, while w133 is reworked at once.
    this.state.w73 = (this.state.w25 | this.state.w17);
    this.state.w133 = (this.state.w25 | this.state.w17);
    // w17 XOR (w25 OR w17) equals w25 AND NOT w17. Example: w25 = 1010 and w17 = 0110 give an OR
    // of 1110, and xoring w17 leaves 1000, exactly the bits of w25 that w17 lacks.
    this.state.w133 = (this.state.w17 ^ this.state.w133);
    this.state.w133 = (this.state.w33 & (this.state.w133 ^ 0xFFFFFFFF));
    // w133 leaves this block as w33 AND NOT that value, further cleared by w9; it is read next
    // only when the reworked w73 is xored into it.
    this.state.w133 = (this.state.w133 & (this.state.w9 ^ 0xFFFFFFFF));
    // w106 absorbs the new w25 by OR and keeps that until the w155 chain is xored into it.
    this.state.w106 = (this.state.w25 | this.state.w106);
    // w117 is rebuilt in place and then passed through w132 into w57, so the new w57 depends on
    // the previous w117, w155, w132 and w57 together.
    this.state.w117 = (this.state.w117 & (this.state.w34 ^ 0xFFFFFFFF));
    this.state.w117 = (this.state.w155 ^ this.state.w117);
    this.state.w132 = (this.state.w117 ^ this.state.w132);
    this.state.w57 = (this.state.w132 ^ this.state.w57);
    // The new w57 and w41 are the pair most of the following temporaries come from: w57 AND w41
    // here, then w41 AND NOT w57, w57 AND NOT w41, w57 OR w41 and w57 XOR w41 in later lines.
    this.state.w132 = (this.state.w57 & this.state.w41);
    this.state.w147 = (this.state.w132 ^ this.state.w147);
    // w147 is built from its own old value, the new w132, w3 and w57, and is held until the w72
    // chain folds it in before w36 is updated.
    this.state.w147 = (this.state.w147 | this.state.w3);
    this.state.w147 = (this.state.w57 ^ this.state.w147);
    // w132 XOR (w33 AND w132) equals w132 AND NOT w33; for w132 = 1100 and w33 = 1010 the AND is
    // 1000 and the result 0100. The old w102 is xored in and the result is then ORed with w25.
    this.state.w117 = (this.state.w33 & this.state.w132);
    this.state.w117 = (this.state.w132 ^ this.state.w117);
    this.state.w102 = (this.state.w117 ^ this.state.w102);
    this.state.w102 = (this.state.w25 | this.state.w102);
    // w41 AND NOT (w57 AND w41) reduces to w41 AND NOT w57. This w117 feeds w155, w72 and w82 at
    // once and is read again in the w81 chain.
    this.state.w117 = (this.state.w41 & (this.state.w132 ^ 0xFFFFFFFF));
    // w155 and w72 both get w33 AND NOT w117; w72 is narrowed by w3 immediately, while w155 waits
    // until w66 is xored into it.
    this.state.w155 = (this.state.w33 & (this.state.w117 ^ 0xFFFFFFFF));
    this.state.w72 = (this.state.w33 & (this.state.w117 ^ 0xFFFFFFFF));
    this.state.w72 = (this.state.w3 & (this.state.w72 ^ 0xFFFFFFFF));
    this.state.w82 = (this.state.w117 ^ this.state.w33);
    this.state.w100 = (this.state.w41 & (this.state.w57 ^ 0xFFFFFFFF));
    // w100 becomes w33 AND w41 AND NOT w57, and w99 keeps the bits of w3 outside that set; w100 is
    // read again when w124 is rebuilt.
    this.state.w100 = (this.state.w33 & this.state.w100);
    this.state.w99 = (this.state.w3 & (this.state.w100 ^ 0xFFFFFFFF));
    // w119 is rebuilt in place from the new w57 and feeds the w74 chain, which ORs in w3, w25 and
    // w49; only after that is w119 reassigned to w33 AND w57.
    this.state.w119 = (this.state.w57 ^ this.state.w119);
    this.state.w74 = (this.state.w119 | this.state.w3);
    this.state.w74 = (this.state.w25 | this.state.w74);
    this.state.w74 = (this.state.w119 ^ this.state.w74);
    this.state.w74 = (this.state.w49 | this.state.w74);
    this.state.w119 = (this.state.w33 & this.state.w57);
    this.state.w56 = (this.state.w119 & (this.state.w3 ^ 0xFFFFFFFF));
    this.state.w124 = (this.state.w57 & (this.state.w41 ^ 0xFFFFFFFF));
    // w154 absorbs w57 AND NOT w41 in place; w124 is then reused for w25 OR (w3 AND w154),
    // overwriting the AND-NOT value it held a moment earlier.
    this.state.w154 = (this.state.w124 ^ this.state.w154);
    this.state.w124 = (this.state.w3 & this.state.w154);
    this.state.w124 = (this.state.w25 | this.state.w124);
    this.state.w138 = (this.state.w57 | this.state.w41);
    // w66 is updated from its old contents and w57 OR w41 before being reassigned to w57 XOR w41,
    // so this read must come first; the result reaches w102 through w72.
    this.state.w66 = (this.state.w138 ^ this.state.w66);
    this.state.w72 = (this.state.w66 ^ this.state.w72);
    this.state.w102 = (this.state.w72 ^ this.state.w102);
    // w99 is xored with w57 OR w41 and cleared where w25 is set; the w155 chain is xored into it
    // before it feeds w72.
    this.state.w99 = (this.state.w138 ^ this.state.w99);
    this.state.w99 = (this.state.w99 & (this.state.w25 ^ 0xFFFFFFFF));
    this.state.w72 = (this.state.w3 & (this.state.w57 ^ 0xFFFFFFFF));
    this.state.w66 = (this.state.w57 ^ this.state.w41);
    // Each step of this chain feeds the next, alternating AND with w33, AND NOT with w3 and w25,
    // and OR with w49, and the result is xored into w105, which later acts as a mask in the w26
    // block.
    this.state.w81 = (this.state.w33 & this.state.w66);
    this.state.w81 = (this.state.w117 ^ this.state.w81);
    this.state.w81 = (this.state.w3 & (this.state.w81 ^ 0xFFFFFFFF));
    this.state.w81 = (this.state.w119 ^ this.state.w81);
    this.state.w81 = (this.state.w81 & (this.state.w25 ^ 0xFFFFFFFF));
    this.state.w81 = (this.state.w56 ^ this.state.w81);
    this.state.w81 = (this.state.w49 | this.state.w81);
    this.state.w81 = (this.state.w102 ^ this.state.w81);
    this.state.w105 = (this.state.w81 ^ this.state.w105);
    // w143 absorbs w57 XOR w41 and then w3, and waits until the w124 chain reads it.
    this.state.w143 = (this.state.w66 ^ this.state.w143);
    this.state.w143 = (this.state.w143 ^ this.state.w3);
    // w155 is rebuilt three times in a row; each value is consumed, into w106, w99 and w124 in
    // turn, before the next one overwrites it.
    this.state.w155 = (this.state.w66 ^ this.state.w155);
    this.state.w155 = (this.state.w155 & (this.state.w3 ^ 0xFFFFFFFF));
    this.state.w155 = (this.state.w82 ^ this.state.w155);
    this.state.w106 = (this.state.w155 ^ this.state.w106);
    this.state.w155 = (this.state.w3 & this.state.w66);
    this.state.w155 = (this.state.w82 ^ this.state.w155);
    this.state.w99 = (this.state.w155 ^ this.state.w99);
    this.state.w155 = (this.state.w33 & this.state.w66);
    this.state.w155 = (this.state.w132 ^ this.state.w155);
    this.state.w155 = (this.state.w155 | this.state.w3);
    this.state.w155 = (this.state.w154 ^ this.state.w155);
    // The w155 result, w124 and w49 combine with w106, and the outcome is xored into w0, which
    // later gates several words through OR and AND.
    this.state.w124 = (this.state.w155 ^ this.state.w124);
    this.state.w124 = (this.state.w124 & (this.state.w49 ^ 0xFFFFFFFF));
    this.state.w124 = (this.state.w106 ^ this.state.w124);
    this.state.w0 = (this.state.w124 ^ this.state.w0);
    // w124 is reused for a chain from w33, w66, w138, w3, w100, w25 and w143 that ends in w74 and
    // then w14.
    this.state.w124 = (this.state.w33 & (this.state.w66 ^ 0xFFFFFFFF));
    this.state.w124 = (this.state.w138 ^ this.state.w124);
    this.state.w124 = (this.state.w124 | this.state.w3);
    this.state.w124 = (this.state.w100 ^ this.state.w124);
    this.state.w124 = (this.state.w124 & (this.state.w25 ^ 0xFFFFFFFF));
    this.state.w124 = (this.state.w143 ^ this.state.w124);
    this.state.w74 = (this.state.w124 ^ this.state.w74);
    this.state.w14 = (this.state.w74 ^ this.state.w14);
    // w144 absorbs w57 XOR w41, and the chain through w72, w25, w147, w49 and w99 ends by updating
    // w36 in place.
    this.state.w144 = (this.state.w66 ^ this.state.w144);
    this.state.w72 = (this.state.w144 ^ this.state.w72);
    this.state.w72 = (this.state.w25 | this.state.w72);
    this.state.w72 = (this.state.w147 ^ this.state.w72);
    this.state.w72 = (this.state.w72 | this.state.w49);
    this.state.w72 = (this.state.w99 ^ this.state.w72);
    this.state.w36 = (this.state.w72 ^ this.state.w36);
    // w6 OR the new w36 stays in w72 untouched until the w59 value built from w44 is xored into it
    // much further on.
    this.state.w72 = (this.state.w6 | this.state.w36);
    // w59 and then w48 are updated in place; the new w48 is the mask for the next group, which
    // rebuilds w70, w150, w131 and w93 from their old values.
    this.state.w59 = (this.state.w130 | this.state.w59);
    this.state.w59 = (this.state.w18 ^ this.state.w59);
    this.state.w48 = (this.state.w59 ^ this.state.w48);
    this.state.w70 = (this.state.w70 & this.state.w48);
    this.state.w70 = (this.state.w123 ^ this.state.w70);
    this.state.w150 = (this.state.w48 & (this.state.w150 ^ 0xFFFFFFFF));
    this.state.w150 = (this.state.w122 ^ this.state.w150);
    this.state.w150 = (this.state.w150 & (this.state.w86 ^ 0xFFFFFFFF));
    this.state.w131 = (this.state.w48 & (this.state.w131 ^ 0xFFFFFFFF));
    this.state.w131 = (this.state.w153 ^ this.state.w131);
    this.state.w93 = (this.state.w48 & (this.state.w93 ^ 0xFFFFFFFF));
    this.state.w93 = (this.state.w114 ^ this.state.w93);
    this.state.w93 = (this.state.w86 | this.state.w93);
    this.state.w93 = (this.state.w70 ^ this.state.w93);
    // w37 is updated here, and the temporaries built from w29, w45 and w53 at the top are combined
    // with it from this point on; they had to be computed earlier because their inputs change
    // later in this step.
    this.state.w37 = (this.state.w93 ^ this.state.w37);
    // w93 becomes w7 AND NOT (w157 XOR (w37 OR w103)); w103 is still its old value here because it
    // is rebuilt only after this read.
    this.state.w93 = (this.state.w37 | this.state.w103);
    this.state.w93 = (this.state.w157 ^ this.state.w93);
    this.state.w93 = (this.state.w7 & (this.state.w93 ^ 0xFFFFFFFF));
    this.state.w141 = (this.state.w141 ^ this.state.w37);
    // w157 and w70 are derived from w37, w146 and w140; w70 ends as w61 AND NOT (w157 XOR (w157
    // AND w7)), which equals w61 AND NOT (w157 AND NOT w7).
    this.state.w157 = (this.state.w37 & (this.state.w146 ^ 0xFFFFFFFF));
    this.state.w157 = (this.state.w140 ^ this.state.w157);
    this.state.w70 = (this.state.w157 & this.state.w7);
    this.state.w70 = (this.state.w157 ^ this.state.w70);
    this.state.w70 = (this.state.w61 & (this.state.w70 ^ 0xFFFFFFFF));
    this.state.w112 = (this.state.w37 | this.state.w112);
    this.state.w112 = (this.state.w77 ^ this.state.w112);
    this.state.w112 = (this.state.w7 & this.state.w112);
    // The held w159 and w118 values are now masked by the complement of w37 and combined with w89,
    // w146 and w7 into a single w159.
    this.state.w159 = (this.state.w159 & (this.state.w37 ^ 0xFFFFFFFF));
    this.state.w159 = (this.state.w89 ^ this.state.w159);
    this.state.w159 = (this.state.w7 & (this.state.w159 ^ 0xFFFFFFFF));
    this.state.w118 = (this.state.w37 & (this.state.w118 ^ 0xFFFFFFFF));
    this.state.w118 = (this.state.w146 ^ this.state.w118);
    this.state.w159 = (this.state.w118 ^ this.state.w159);
    // w158 is cleared where w37 is set and xored with w53; w61 then gates the combination with
    // w93.
    this.state.w158 = (this.state.w158 & (this.state.w37 ^ 0xFFFFFFFF));
    this.state.w158 = (this.state.w53 ^ this.state.w158);
    this.state.w93 = (this.state.w158 ^ this.state.w93);
    this.state.w93 = (this.state.w61 & this.state.w93);
    // w140, still w139 AND w53 from the top, is cleared where w37 is set, passed through w7 and
    // xored with w141, and the outcome reaches w2 through w93.
    this.state.w140 = (this.state.w140 & (this.state.w37 ^ 0xFFFFFFFF));
    this.state.w140 = (this.state.w139 ^ this.state.w140);
    this.state.w140 = (this.state.w7 & (this.state.w140 ^ 0xFFFFFFFF));
    this.state.w140 = (this.state.w141 ^ this.state.w140);
    this.state.w93 = (this.state.w140 ^ this.state.w93);
    this.state.w2 = (this.state.w93 ^ this.state.w2);
    // w135 OR w2 is written to w93, w140 and w158 (and in swapped order to w118) because each copy
    // is later combined with something different: w93 with w2 OR w24, w140 with w24, w158 with
    // w149.
    this.state.w93 = (this.state.w135 | this.state.w2);
    this.state.w140 = (this.state.w135 | this.state.w2);
    this.state.w141 = (this.state.w135 & (this.state.w2 ^ 0xFFFFFFFF));
    this.state.w158 = (this.state.w135 | this.state.w2);
    this.state.w118 = (this.state.w2 | this.state.w135);
    // w135 XOR (w2 OR w135) equals w2 AND NOT w135; for w2 = 0110 and w135 = 0011 the OR is 0111
    // and the result 0100.
    this.state.w118 = (this.state.w135 ^ this.state.w118);
    // w103 takes w37 OR its old value, xored with the w149 accumulated at the top; both old values
    // are read here before either word is reassigned.
    this.state.w103 = (this.state.w37 | this.state.w103);
    this.state.w103 = (this.state.w149 ^ this.state.w103);
    this.state.w67 = (this.state.w37 | this.state.w67);
    this.state.w67 = (this.state.w146 ^ this.state.w67);
    this.state.w112 = (this.state.w67 ^ this.state.w112);
    // w67 is reused for w21 AND NOT w37; its earlier value was consumed into w112 on the line
    // above.
    this.state.w67 = (this.state.w21 & (this.state.w37 ^ 0xFFFFFFFF));
    // w146 is updated in place, which consumes the w164 value held from the top so w164 can be
    // reused for w37 OR w5.
    this.state.w146 = (this.state.w146 & (this.state.w37 ^ 0xFFFFFFFF));
    this.state.w146 = (this.state.w164 ^ this.state.w146);
    this.state.w164 = (this.state.w37 | this.state.w5);
    // w149 and w89 both receive w21 AND w164; w89 is read when w114 is built, and w149 is combined
    // with w164 and w29 first.
    this.state.w149 = (this.state.w21 & this.state.w164);
    this.state.w89 = (this.state.w21 & this.state.w164);
    // (w37 OR w5) AND NOT w5 leaves w37 AND NOT w5; for w37 = 1100 and w5 = 1010 the OR is 1110
    // and the result 0100.
    this.state.w164 = (this.state.w164 & (this.state.w5 ^ 0xFFFFFFFF));
    this.state.w149 = (this.state.w164 ^ this.state.w149);
    this.state.w149 = (this.state.w29 & (this.state.w149 ^ 0xFFFFFFFF));
    this.state.w164 = (this.state.w21 & (this.state.w37 ^ 0xFFFFFFFF));
    this.state.w157 = (this.state.w21 & this.state.w37);
    // w114 starts as w5 AND NOT w37, is folded into w89 and w101, and is then reused for w5 XOR
    // (w21 AND w114).
    this.state.w114 = (this.state.w5 & (this.state.w37 ^ 0xFFFFFFFF));
    this.state.w89 = (this.state.w114 ^ this.state.w89);
    this.state.w101 = (this.state.w89 ^ this.state.w101);
    this.state.w101 = (this.state.w84 & this.state.w101);
    this.state.w114 = (this.state.w21 & this.state.w114);
    this.state.w114 = (this.state.w5 ^ this.state.w114);
    this.state.w89 = (this.state.w37 & this.state.w5);
    this.state.w157 = (this.state.w89 ^ this.state.w157);
    this.state.w157 = (this.state.w29 & (this.state.w157 ^ 0xFFFFFFFF));
    this.state.w157 = (this.state.w114 ^ this.state.w157);
    // w101 is ORed with w121 into w153 before the next line overwrites w101 with w121 AND w101, so
    // the two lines cannot swap.
    this.state.w153 = (this.state.w21 & this.state.w89);
    this.state.w153 = (this.state.w29 & (this.state.w153 ^ 0xFFFFFFFF));
    this.state.w153 = (this.state.w120 ^ this.state.w153);
    this.state.w101 = (this.state.w153 ^ this.state.w101);
    this.state.w153 = (this.state.w101 | this.state.w121);
    this.state.w101 = (this.state.w121 & this.state.w101);
    // w120 and w122 both begin as w21 AND NOT w89 and then diverge: w120 is masked against w29,
    // w122 xored with w37.
    this.state.w120 = (this.state.w21 & (this.state.w89 ^ 0xFFFFFFFF));
    this.state.w120 = (this.state.w29 & (this.state.w120 ^ 0xFFFFFFFF));
    this.state.w122 = (this.state.w21 & (this.state.w89 ^ 0xFFFFFFFF));
    this.state.w122 = (this.state.w37 ^ this.state.w122);
    this.state.w96 = (this.state.w122 ^ this.state.w96);
    this.state.w96 = (this.state.w84 & (this.state.w96 ^ 0xFFFFFFFF));
    // w164 here still holds the w21 AND NOT w37 set just above; the xor with w89 is read by w122
    // and then narrowed by w29.
    this.state.w164 = (this.state.w89 ^ this.state.w164);
    this.state.w122 = (this.state.w29 & this.state.w164);
    this.state.w122 = (this.state.w114 ^ this.state.w122);
    this.state.w122 = (this.state.w84 & (this.state.w122 ^ 0xFFFFFFFF));
    this.state.w164 = (this.state.w29 & this.state.w164);
    // With w89 equal to w37 AND w5, w5 AND NOT w89 reduces to w5 AND NOT w37; for w5 = 1010 and
    // w37 = 1100, w89 is 1000 and the result 0010.
    this.state.w89 = (this.state.w5 & (this.state.w89 ^ 0xFFFFFFFF));
    this.state.w67 = (this.state.w89 ^ this.state.w67);
    this.state.w164 = (this.state.w67 ^ this.state.w164);
    this.state.w164 = (this.state.w84 & (this.state.w164 ^ 0xFFFFFFFF));
    this.state.w164 = (this.state.w157 ^ this.state.w164);
    this.state.w89 = (this.state.w21 & (this.state.w89 ^ 0xFFFFFFFF));
    this.state.w89 = (this.state.w37 ^ this.state.w89);
    this.state.w149 = (this.state.w89 ^ this.state.w149);
    // w149 becomes (w96 OR w121) XOR w164 and then absorbs w48, while w96 becomes (w121 AND w96)
    // XOR w164; the OR is taken before w96 is overwritten, matching the earlier w101 and w153
    // pair.
    this.state.w96 = (this.state.w149 ^ this.state.w96);
    this.state.w149 = (this.state.w96 | this.state.w121);
    this.state.w149 = (this.state.w164 ^ this.state.w149);
    this.state.w149 = (this.state.w149 ^ this.state.w48);
    this.state.w158 = (this.state.w149 & (this.state.w158 ^ 0xFFFFFFFF));
    this.state.w96 = (this.state.w121 & this.state.w96);
    this.state.w96 = (this.state.w164 ^ this.state.w96);
    // w34 is updated in place, and w96 becomes w118 AND NOT w34, using w118 equal to w2 AND NOT
    // w135.
    this.state.w34 = (this.state.w96 ^ this.state.w34);
    this.state.w96 = (this.state.w118 & (this.state.w34 ^ 0xFFFFFFFF));
    // The remaining w120, w122 and w153 values are folded into w52 and w62 as in-place xors.
    this.state.w120 = (this.state.w89 ^ this.state.w120);
    this.state.w122 = (this.state.w120 ^ this.state.w122);
    this.state.w101 = (this.state.w122 ^ this.state.w101);
    this.state.w52 = (this.state.w101 ^ this.state.w52);
    this.state.w153 = (this.state.w122 ^ this.state.w153);
    this.state.w62 = (this.state.w153 ^ this.state.w62);
    // w0 XOR (w62 AND NOT w0) equals w0 OR w62; for w62 = 0110 and w0 = 0011 the AND-NOT is 0100
    // and the xor 0111.
    this.state.w153 = (this.state.w62 & (this.state.w0 ^ 0xFFFFFFFF));
    this.state.w153 = (this.state.w0 ^ this.state.w153);
    this.state.w122 = (this.state.w62 & this.state.w0);
    // w88, held from the top, is ORed with w37 and passes through w129, w7 and w146 into w70,
    // which is then xored into w22.
    this.state.w88 = (this.state.w37 | this.state.w88);
    this.state.w88 = (this.state.w129 ^ this.state.w88);
    this.state.w88 = (this.state.w7 & (this.state.w88 ^ 0xFFFFFFFF));
    this.state.w88 = (this.state.w146 ^ this.state.w88);
    this.state.w70 = (this.state.w88 ^ this.state.w70);
    this.state.w22 = (this.state.w70 ^ this.state.w22);
    // w98 is built from its old value, w37, w77, w7, w104, w61 and w112 and then xored into w4.
    this.state.w98 = (this.state.w37 | this.state.w98);
    this.state.w98 = (this.state.w77 ^ this.state.w98);
    this.state.w98 = (this.state.w7 & (this.state.w98 ^ 0xFFFFFFFF));
    this.state.w98 = (this.state.w104 ^ this.state.w98);
    this.state.w98 = (this.state.w61 & (this.state.w98 ^ 0xFFFFFFFF));
    this.state.w98 = (this.state.w112 ^ this.state.w98);
    this.state.w4 = (this.state.w98 ^ this.state.w4);
    // From the new w4 and w20, for w4 = 1100 and w20 = 1010: w98 is 1000, w112 (w20 AND NOT w98)
    // is 0010, w104 is 0100, w70 is 0010, w146 is 0110, w129 is 1110 and w101 (w129 AND NOT w20)
    // is 0100.
    this.state.w98 = (this.state.w4 & this.state.w20);
    this.state.w112 = (this.state.w20 & (this.state.w98 ^ 0xFFFFFFFF));
    this.state.w104 = (this.state.w4 & (this.state.w20 ^ 0xFFFFFFFF));
    this.state.w77 = (this.state.w104 & (this.state.w36 ^ 0xFFFFFFFF));
    this.state.w70 = (this.state.w20 & (this.state.w4 ^ 0xFFFFFFFF));
    this.state.w88 = (this.state.w36 & this.state.w70);
    this.state.w146 = (this.state.w4 ^ this.state.w20);
    this.state.w129 = (this.state.w20 | this.state.w4);
    this.state.w101 = (this.state.w129 & (this.state.w20 ^ 0xFFFFFFFF));
    // The last temporary from the top, w139, is ORed with w37 and passes through w113, w7, w103,
    // w61 and w159 into w16.
    this.state.w139 = (this.state.w37 | this.state.w139);
    this.state.w139 = (this.state.w113 ^ this.state.w139);
    this.state.w139 = (this.state.w139 & this.state.w7);
    this.state.w139 = (this.state.w103 ^ this.state.w139);
    this.state.w139 = (this.state.w139 & this.state.w61);
    this.state.w139 = (this.state.w159 ^ this.state.w139);
    this.state.w16 = (this.state.w139 ^ this.state.w16);
    // w107 and w111 are rebuilt in place against w48; w111 reaches w15 through w150, and w107
    // waits until w115 is xored into it.
    this.state.w107 = (this.state.w48 & (this.state.w107 ^ 0xFFFFFFFF));
    this.state.w107 = (this.state.w13 ^ this.state.w107);
    this.state.w107 = (this.state.w86 | this.state.w107);
    this.state.w111 = (this.state.w48 & this.state.w111);
    this.state.w111 = (this.state.w110 ^ this.state.w111);
    this.state.w150 = (this.state.w111 ^ this.state.w150);
    this.state.w15 = (this.state.w150 ^ this.state.w15);
    // w15 XOR w39, gated by w31 and xored with w151, is folded into w71.
    this.state.w150 = (this.state.w15 ^ this.state.w39);
    this.state.w111 = (this.state.w150 & this.state.w31);
    this.state.w111 = (this.state.w151 ^ this.state.w111);
    this.state.w71 = (this.state.w111 ^ this.state.w71);
    this.state.w111 = (this.state.w15 & (this.state.w61 ^ 0xFFFFFFFF));
    // w61 OR (w15 AND NOT w61) equals w61 OR w15, so w151 is (w61 OR w15) AND NOT w39.
    this.state.w151 = (this.state.w61 | this.state.w111);
    this.state.w151 = (this.state.w151 & (this.state.w39 ^ 0xFFFFFFFF));
    // w111 XOR (w111 AND NOT w39) equals w111 AND w39, that is w15 AND w39 AND NOT w61; w31 then
    // gates it.
    this.state.w110 = (this.state.w111 & (this.state.w39 ^ 0xFFFFFFFF));
    this.state.w110 = (this.state.w111 ^ this.state.w110);
    this.state.w110 = (this.state.w110 & this.state.w31);
    this.state.w13 = (this.state.w111 ^ this.state.w39);
    this.state.w13 = (this.state.w31 & this.state.w13);
    this.state.w111 = (this.state.w39 | this.state.w111);
    // w139 is free again after feeding w16, and now holds w15 XOR w61 for w136 and the w159 chain.
    this.state.w139 = (this.state.w15 ^ this.state.w61);
    this.state.w136 = (this.state.w139 ^ this.state.w136);
    this.state.w159 = (this.state.w15 & (this.state.w39 ^ 0xFFFFFFFF));
    this.state.w68 = (this.state.w159 ^ this.state.w68);
    this.state.w68 = (this.state.w68 & (this.state.w23 ^ 0xFFFFFFFF));
    this.state.w159 = (this.state.w15 & (this.state.w39 ^ 0xFFFFFFFF));
    this.state.w159 = (this.state.w139 ^ this.state.w159);
    this.state.w159 = (this.state.w159 & this.state.w31);
    this.state.w159 = (this.state.w151 ^ this.state.w159);
    this.state.w159 = (this.state.w23 | this.state.w159);
    // w15 OR w61 is masked by the complement of w31 and xored with w150 into w79, then ORed with
    // w39 and xored with w15 for later use.
    this.state.w151 = (this.state.w15 | this.state.w61);
    this.state.w103 = (this.state.w31 & (this.state.w151 ^ 0xFFFFFFFF));
    this.state.w103 = (this.state.w150 ^ this.state.w103);
    this.state.w79 = (this.state.w103 ^ this.state.w79);
    this.state.w151 = (this.state.w39 | this.state.w151);
    this.state.w151 = (this.state.w15 ^ this.state.w151);
    // w61 AND NOT (w61 AND NOT w15) equals w61 AND w15; for w61 = 1100 and w15 = 1010 the inner
    // value is 0100 and the result 1000.
    this.state.w103 = (this.state.w61 & (this.state.w15 ^ 0xFFFFFFFF));
    this.state.w150 = (this.state.w61 & (this.state.w103 ^ 0xFFFFFFFF));
    this.state.w150 = (this.state.w39 | this.state.w150);
    this.state.w150 = (this.state.w103 ^ this.state.w150);
    this.state.w150 = (this.state.w31 & this.state.w150);
    this.state.w150 = (this.state.w139 ^ this.state.w150);
    this.state.w160 = (this.state.w150 ^ this.state.w160);
    // w76 is built from w103, w23, w110 and w7 and xored into w32, which drives the next group.
    this.state.w76 = (this.state.w103 ^ this.state.w76);
    this.state.w76 = (this.state.w76 & (this.state.w23 ^ 0xFFFFFFFF));
    this.state.w76 = (this.state.w110 ^ this.state.w76);
    this.state.w76 = (this.state.w7 & (this.state.w76 ^ 0xFFFFFFFF));
    this.state.w76 = (this.state.w79 ^ this.state.w76);
    this.state.w32 = (this.state.w76 ^ this.state.w32);
    // w32 AND NOT (w32 AND NOT w16) equals w32 AND w16, the same value w150 gets two lines on; for
    // w32 = 1100 and w16 = 1010, w76 is 0100 and w79 1000.
    this.state.w76 = (this.state.w32 & (this.state.w16 ^ 0xFFFFFFFF));
    this.state.w79 = (this.state.w32 & (this.state.w76 ^ 0xFFFFFFFF));
    this.state.w110 = (this.state.w0 | this.state.w32);
    this.state.w150 = (this.state.w32 & this.state.w16);
    this.state.w139 = (this.state.w150 & this.state.w0);
    this.state.w113 = (this.state.w16 | this.state.w32);
    // w120 is w16 AND NOT w32, and ORing w32 back gives w16 OR w32 in w89, the same as w113 on the
    // line above.
    this.state.w120 = (this.state.w16 & (this.state.w32 ^ 0xFFFFFFFF));
    this.state.w89 = (this.state.w120 | this.state.w32);
    this.state.w164 = (this.state.w16 ^ this.state.w32);
    this.state.w157 = (this.state.w0 | this.state.w164);
    // w103 is reused for w39 OR itself, combined with w13, w142, w7 and w160, and the result is
    // xored into w50.
    this.state.w103 = (this.state.w39 | this.state.w103);
    this.state.w13 = (this.state.w103 ^ this.state.w13);
    this.state.w142 = (this.state.w13 ^ this.state.w142);
    this.state.w142 = (this.state.w7 & this.state.w142);
    this.state.w142 = (this.state.w160 ^ this.state.w142);
    this.state.w50 = (this.state.w142 ^ this.state.w50);
    this.state.w142 = (this.state.w15 & this.state.w61);
    this.state.w111 = (this.state.w142 ^ this.state.w111);
    this.state.w111 = (this.state.w31 | this.state.w111);
    this.state.w111 = (this.state.w128 ^ this.state.w111);
    // w111, w94 and w7 feed w28, and the next lines split w28 and w6 into OR and AND-NOT forms
    // masked by w36.
    this.state.w94 = (this.state.w111 ^ this.state.w94);
    this.state.w94 = (this.state.w94 & this.state.w7);
    this.state.w94 = (this.state.w71 ^ this.state.w94);
    this.state.w28 = (this.state.w94 ^ this.state.w28);
    this.state.w94 = (this.state.w28 | this.state.w6);
    this.state.w94 = (this.state.w36 & (this.state.w94 ^ 0xFFFFFFFF));
    this.state.w71 = (this.state.w28 | this.state.w36);
    this.state.w111 = (this.state.w28 | this.state.w6);
    // w128 and w160 both hold (w6 AND NOT w28) AND NOT w36, while w13 keeps the unmasked w6 AND
    // NOT w28.
    this.state.w128 = (this.state.w6 & (this.state.w28 ^ 0xFFFFFFFF));
    this.state.w160 = (this.state.w128 & (this.state.w36 ^ 0xFFFFFFFF));
    this.state.w128 = (this.state.w128 & (this.state.w36 ^ 0xFFFFFFFF));
    this.state.w13 = (this.state.w6 & (this.state.w28 ^ 0xFFFFFFFF));
    // w142 becomes w15 AND w61 AND NOT w39, is gated by w31 and combined with w136 and w68, and
    // the chain ends in w54.
    this.state.w142 = (this.state.w142 & (this.state.w39 ^ 0xFFFFFFFF));
    this.state.w103 = (this.state.w142 & this.state.w31);
    this.state.w103 = (this.state.w136 ^ this.state.w103);
    this.state.w68 = (this.state.w103 ^ this.state.w68);
    this.state.w68 = (this.state.w7 & (this.state.w68 ^ 0xFFFFFFFF));
    this.state.w142 = (this.state.w31 & (this.state.w142 ^ 0xFFFFFFFF));
    this.state.w142 = (this.state.w151 ^ this.state.w142);
    this.state.w159 = (this.state.w142 ^ this.state.w159);
    this.state.w68 = (this.state.w159 ^ this.state.w68);
    this.state.w54 = (this.state.w68 ^ this.state.w54);
    this.state.w68 = (this.state.w54 & (this.state.w0 ^ 0xFFFFFFFF));
    // w115 and w107 combine with w95 and w13, and the result is xored into w19, the mask for the
    // next group.
    this.state.w115 = (this.state.w48 & (this.state.w115 ^ 0xFFFFFFFF));
    this.state.w115 = (this.state.w95 ^ this.state.w115);
    this.state.w107 = (this.state.w115 ^ this.state.w107);
    this.state.w19 = (this.state.w107 ^ this.state.w19);
    this.state.w107 = (this.state.w3 & (this.state.w19 ^ 0xFFFFFFFF));
    this.state.w107 = (this.state.w134 ^ this.state.w107);
    this.state.w107 = (this.state.w107 & (this.state.w11 ^ 0xFFFFFFFF));
    this.state.w162 = (this.state.w19 | this.state.w162);
    this.state.w162 = (this.state.w91 ^ this.state.w162);
    this.state.w162 = (this.state.w162 ^ this.state.w11);
    this.state.w115 = (this.state.w92 & (this.state.w19 ^ 0xFFFFFFFF));
    this.state.w115 = (this.state.w116 ^ this.state.w115);
    // w3 XOR (w19 OR w91) is folded into w108 in place; w95 is then reused for w35 AND NOT w19.
    this.state.w95 = (this.state.w19 | this.state.w91);
    this.state.w95 = (this.state.w3 ^ this.state.w95);
    this.state.w108 = (this.state.w95 ^ this.state.w108);
    this.state.w95 = (this.state.w35 & (this.state.w19 ^ 0xFFFFFFFF));
    this.state.w95 = (this.state.w92 ^ this.state.w95);
    this.state.w95 = (this.state.w95 & this.state.w11);
    this.state.w159 = (this.state.w19 | this.state.w35);
    this.state.w159 = (this.state.w91 ^ this.state.w159);
    this.state.w159 = (this.state.w11 | this.state.w159);
    this.state.w142 = (this.state.w19 | this.state.w35);
    this.state.w151 = (this.state.w116 ^ this.state.w19);
    this.state.w151 = (this.state.w11 & (this.state.w151 ^ 0xFFFFFFFF));
    this.state.w151 = (this.state.w142 ^ this.state.w151);
    this.state.w151 = (this.state.w57 | this.state.w151);
    this.state.w142 = (this.state.w3 & (this.state.w19 ^ 0xFFFFFFFF));
    this.state.w142 = (this.state.w11 | this.state.w142);
    // w134 XOR (w134 AND NOT w19) equals w134 AND w19; for w134 = 1100 and w19 = 1010 the AND-NOT
    // is 0100 and the result 1000.
    this.state.w103 = (this.state.w134 & (this.state.w19 ^ 0xFFFFFFFF));
    this.state.w103 = (this.state.w134 ^ this.state.w103);
    this.state.w126 = (this.state.w103 ^ this.state.w126);
    this.state.w126 = (this.state.w57 | this.state.w126);
    this.state.w107 = (this.state.w103 ^ this.state.w107);
    this.state.w107 = (this.state.w57 | this.state.w107);
    this.state.w95 = (this.state.w103 ^ this.state.w95);
    this.state.w95 = (this.state.w95 & (this.state.w57 ^ 0xFFFFFFFF));
    this.state.w95 = (this.state.w19 ^ this.state.w95);
    this.state.w95 = (this.state.w27 & (this.state.w95 ^ 0xFFFFFFFF));
    this.state.w161 = (this.state.w103 ^ this.state.w161);
    this.state.w103 = (this.state.w11 | this.state.w19);
    this.state.w151 = (this.state.w103 ^ this.state.w151);
    this.state.w151 = (this.state.w27 & (this.state.w151 ^ 0xFFFFFFFF));
    this.state.w103 = (this.state.w116 & (this.state.w19 ^ 0xFFFFFFFF));
    this.state.w103 = (this.state.w35 ^ this.state.w103);
    this.state.w103 = (this.state.w103 & this.state.w11);
    this.state.w103 = (this.state.w35 ^ this.state.w103);
    this.state.w103 = (this.state.w57 | this.state.w103);
    this.state.w136 = (this.state.w19 | this.state.w91);
    // w134 is overwritten in place only after its earlier value has been read for w107 and w103.
    this.state.w134 = (this.state.w134 & (this.state.w19 ^ 0xFFFFFFFF));
    this.state.w134 = (this.state.w92 ^ this.state.w134);
    this.state.w75 = (this.state.w134 ^ this.state.w75);
    this.state.w75 = (this.state.w75 & (this.state.w57 ^ 0xFFFFFFFF));
    this.state.w75 = (this.state.w162 ^ this.state.w75);
    this.state.w162 = (this.state.w125 & (this.state.w19 ^ 0xFFFFFFFF));
    this.state.w162 = (this.state.w3 ^ this.state.w162);
    this.state.w162 = (this.state.w162 & this.state.w11);
    this.state.w162 = (this.state.w136 ^ this.state.w162);
    this.state.w126 = (this.state.w162 ^ this.state.w126);
    // w116 is updated in place after its old value fed w115, w151 and w103; w91 is then rebuilt
    // from the new w116 and w115.
    this.state.w116 = (this.state.w116 & (this.state.w19 ^ 0xFFFFFFFF));
    this.state.w116 = (this.state.w91 ^ this.state.w116);
    this.state.w91 = (this.state.w11 & (this.state.w116 ^ 0xFFFFFFFF));
    this.state.w91 = (this.state.w115 ^ this.state.w91);
    this.state.w103 = (this.state.w91 ^ this.state.w103);
    this.state.w151 = (this.state.w103 ^ this.state.w151);
    // The w151 chain, built from w103, w27 and w91, is xored into w42, and the w95 chain into w38
    // four lines later.
    this.state.w42 = (this.state.w151 ^ this.state.w42);
    this.state.w142 = (this.state.w116 ^ this.state.w142);
    this.state.w107 = (this.state.w142 ^ this.state.w107);
    this.state.w95 = (this.state.w107 ^ this.state.w95);
    this.state.w38 = (this.state.w95 ^ this.state.w38);
    // w163 is updated in place with w19 and w125; it feeds w159 here and is read again when w87 is
    // rebuilt.
    this.state.w163 = (this.state.w19 | this.state.w163);
    this.state.w163 = (this.state.w125 ^ this.state.w163);
    this.state.w159 = (this.state.w163 ^ this.state.w159);
    this.state.w159 = (this.state.w159 & (this.state.w57 ^ 0xFFFFFFFF));
    this.state.w159 = (this.state.w161 ^ this.state.w159);
    this.state.w159 = (this.state.w27 & (this.state.w159 ^ 0xFFFFFFFF));
    this.state.w159 = (this.state.w126 ^ this.state.w159);
    this.state.w24 = (this.state.w159 ^ this.state.w24);
    // w2 OR w24 is xored into w93, which still holds w135 OR w2, and then into w158; w32 then
    // gates the result.
    this.state.w159 = (this.state.w2 | this.state.w24);
    this.state.w93 = (this.state.w159 ^ this.state.w93);
    this.state.w158 = (this.state.w93 ^ this.state.w158);
    this.state.w158 = (this.state.w32 & (this.state.w158 ^ 0xFFFFFFFF));
    this.state.w159 = (this.state.w135 | this.state.w159);
    this.state.w159 = (this.state.w149 | this.state.w159);
    this.state.w89 = (this.state.w24 & this.state.w89);
    this.state.w89 = (this.state.w32 ^ this.state.w89);
    this.state.w126 = (this.state.w135 | this.state.w24);
    this.state.w161 = (this.state.w24 & this.state.w120);
    // w2 XOR w24 in w125 feeds w95, w107, w142 and w116, each using it with w135 or w149 in a
    // different way.
    this.state.w125 = (this.state.w2 ^ this.state.w24);
    this.state.w95 = (this.state.w149 | this.state.w125);
    this.state.w107 = (this.state.w125 & (this.state.w135 ^ 0xFFFFFFFF));
    this.state.w107 = (this.state.w2 ^ this.state.w107);
    this.state.w142 = (this.state.w125 ^ this.state.w135);
    this.state.w116 = (this.state.w125 & (this.state.w135 ^ 0xFFFFFFFF));
    this.state.w151 = (this.state.w24 & this.state.w32);
    this.state.w151 = (this.state.w0 | this.state.w151);
    this.state.w151 = (this.state.w89 ^ this.state.w151);
    // w89 is w2 AND NOT w24, and ORing w24 back gives w2 OR w24 in w91; for w2 = 1100 and w24 =
    // 1010 these are 0100 and 1110.
    this.state.w89 = (this.state.w2 & (this.state.w24 ^ 0xFFFFFFFF));
    this.state.w103 = (this.state.w89 & (this.state.w135 ^ 0xFFFFFFFF));
    this.state.w103 = (this.state.w103 & (this.state.w149 ^ 0xFFFFFFFF));
    this.state.w159 = (this.state.w89 ^ this.state.w159);
    this.state.w159 = (this.state.w32 & (this.state.w159 ^ 0xFFFFFFFF));
    this.state.w91 = (this.state.w89 | this.state.w24);
    this.state.w115 = (this.state.w91 ^ this.state.w135);
    this.state.w103 = (this.state.w115 ^ this.state.w103);
    this.state.w89 = (this.state.w89 & (this.state.w149 ^ 0xFFFFFFFF));
    this.state.w89 = (this.state.w93 ^ this.state.w89);
    this.state.w89 = (this.state.w32 & this.state.w89);
    this.state.w89 = (this.state.w103 ^ this.state.w89);
    // w103 is reused for w24 AND w2; the next lines mask it with the complements of w149 and w135
    // and gate it with w32.
    this.state.w103 = (this.state.w24 & this.state.w2);
    this.state.w93 = (this.state.w103 & (this.state.w149 ^ 0xFFFFFFFF));
    this.state.w93 = (this.state.w107 ^ this.state.w93);
    this.state.w93 = (this.state.w32 & (this.state.w93 ^ 0xFFFFFFFF));
    // w103 XOR (w103 AND NOT w135) equals w103 AND w135, that is w24 AND w2 AND w135.
    this.state.w115 = (this.state.w103 & (this.state.w135 ^ 0xFFFFFFFF));
    this.state.w115 = (this.state.w103 ^ this.state.w115);
    this.state.w95 = (this.state.w115 ^ this.state.w95);
    this.state.w95 = (this.state.w32 & (this.state.w95 ^ 0xFFFFFFFF));
    this.state.w115 = (this.state.w115 & (this.state.w149 ^ 0xFFFFFFFF));
    this.state.w115 = (this.state.w126 ^ this.state.w115);
    this.state.w93 = (this.state.w115 ^ this.state.w93);
    this.state.w103 = (this.state.w149 | this.state.w103);
    this.state.w103 = (this.state.w142 ^ this.state.w103);
    this.state.w159 = (this.state.w103 ^ this.state.w159);
    // w164 still holds w16 XOR w32, so w103 becomes w16 XOR w32 XOR w24.
    this.state.w103 = (this.state.w164 ^ this.state.w24);
    this.state.w142 = (this.state.w24 & (this.state.w120 ^ 0xFFFFFFFF));
    this.state.w142 = (this.state.w150 ^ this.state.w142);
    this.state.w115 = (this.state.w24 & this.state.w150);
    this.state.w157 = (this.state.w115 ^ this.state.w157);
    this.state.w115 = (this.state.w24 & (this.state.w135 ^ 0xFFFFFFFF));
    this.state.w140 = (this.state.w24 ^ this.state.w140);
    this.state.w126 = (this.state.w149 & (this.state.w140 ^ 0xFFFFFFFF));
    this.state.w126 = (this.state.w107 ^ this.state.w126);
    this.state.w95 = (this.state.w126 ^ this.state.w95);
    // w164 XOR (w24 AND NOT w164) equals w164 OR w24.
    this.state.w126 = (this.state.w24 & (this.state.w164 ^ 0xFFFFFFFF));
    this.state.w126 = (this.state.w164 ^ this.state.w126);
    this.state.w113 = (this.state.w24 & (this.state.w113 ^ 0xFFFFFFFF));
    this.state.w113 = (this.state.w120 ^ this.state.w113);
    // w24 AND NOT (w24 AND NOT w2) equals w24 AND w2; for w24 = 1100 and w2 = 1010, w107 is 0100
    // and w162 1000.
    this.state.w107 = (this.state.w24 & (this.state.w2 ^ 0xFFFFFFFF));
    this.state.w162 = (this.state.w24 & (this.state.w107 ^ 0xFFFFFFFF));
    this.state.w136 = (this.state.w135 | this.state.w162);
    this.state.w136 = (this.state.w125 ^ this.state.w136);
    this.state.w136 = (this.state.w136 & (this.state.w149 ^ 0xFFFFFFFF));
    this.state.w136 = (this.state.w140 ^ this.state.w136);
    this.state.w158 = (this.state.w136 ^ this.state.w158);
    this.state.w116 = (this.state.w162 ^ this.state.w116);
    this.state.w115 = (this.state.w162 ^ this.state.w115);
    // w107 XOR (w107 AND NOT w135) equals w107 AND w135, while the next pair gives w135 AND NOT
    // w107.
    this.state.w162 = (this.state.w107 & (this.state.w135 ^ 0xFFFFFFFF));
    this.state.w162 = (this.state.w107 ^ this.state.w162);
    this.state.w136 = (this.state.w32 & (this.state.w162 ^ 0xFFFFFFFF));
    this.state.w140 = (this.state.w135 | this.state.w107);
    this.state.w140 = (this.state.w107 ^ this.state.w140);
    this.state.w140 = (this.state.w149 & (this.state.w140 ^ 0xFFFFFFFF));
    this.state.w140 = (this.state.w125 ^ this.state.w140);
    this.state.w136 = (this.state.w140 ^ this.state.w136);
    this.state.w140 = (this.state.w149 | this.state.w107);
    this.state.w140 = (this.state.w115 ^ this.state.w140);
    this.state.w140 = (this.state.w32 & this.state.w140);
    this.state.w140 = (this.state.w162 ^ this.state.w140);
    // w107 still holds w24 AND NOT w2 here; it is ORed with w135, combined with w91, w149 and
    // w116, and finally xored with w32.
    this.state.w107 = (this.state.w135 | this.state.w107);
    this.state.w107 = (this.state.w91 ^ this.state.w107);
    this.state.w107 = (this.state.w149 | this.state.w107);
    this.state.w107 = (this.state.w116 ^ this.state.w107);
    this.state.w107 = (this.state.w107 ^ this.state.w32);
    // Both w91 and w116 use w0 OR w116, so w91 is computed first, before w116 is overwritten with
    // the same OR xored with w76.
    this.state.w116 = (this.state.w24 & (this.state.w76 ^ 0xFFFFFFFF));
    this.state.w116 = (this.state.w79 ^ this.state.w116);
    this.state.w91 = (this.state.w0 | this.state.w116);
    this.state.w91 = (this.state.w113 ^ this.state.w91);
    this.state.w116 = (this.state.w0 | this.state.w116);
    this.state.w116 = (this.state.w76 ^ this.state.w116);
    this.state.w113 = (this.state.w24 & (this.state.w32 ^ 0xFFFFFFFF));
    this.state.w113 = (this.state.w120 ^ this.state.w113);
    this.state.w113 = (this.state.w0 | this.state.w113);
    this.state.w113 = (this.state.w142 ^ this.state.w113);
    this.state.w79 = (this.state.w24 & (this.state.w79 ^ 0xFFFFFFFF));
    this.state.w79 = (this.state.w164 ^ this.state.w79);
    this.state.w79 = (this.state.w0 | this.state.w79);
    this.state.w79 = (this.state.w161 ^ this.state.w79);
    // w32 XOR (w24 AND NOT w32) equals w32 OR w24; w164 and w161 then split it by w0.
    this.state.w161 = (this.state.w24 & (this.state.w32 ^ 0xFFFFFFFF));
    this.state.w161 = (this.state.w32 ^ this.state.w161);
    this.state.w164 = (this.state.w161 & (this.state.w0 ^ 0xFFFFFFFF));
    this.state.w164 = (this.state.w24 ^ this.state.w164);
    this.state.w161 = (this.state.w0 | this.state.w161);
    this.state.w76 = (this.state.w24 & this.state.w76);
    this.state.w76 = (this.state.w32 ^ this.state.w76);
    this.state.w161 = (this.state.w76 ^ this.state.w161);
    this.state.w142 = (this.state.w0 | this.state.w76);
    this.state.w142 = (this.state.w103 ^ this.state.w142);
    this.state.w120 = (this.state.w24 & (this.state.w32 ^ 0xFFFFFFFF));
    this.state.w120 = (this.state.w0 | this.state.w120);
    this.state.w120 = (this.state.w126 ^ this.state.w120);
    // w150 still holds w32 AND w16, so this chain yields w103 XOR (w0 AND (w16 XOR (w24 AND w32
    // AND w16))).
    this.state.w150 = (this.state.w24 & this.state.w150);
    this.state.w150 = (this.state.w16 ^ this.state.w150);
    this.state.w150 = (this.state.w0 & this.state.w150);
    this.state.w150 = (this.state.w103 ^ this.state.w150);
    // w87 is built from w163, w57, w108, w27 and w75 and xored into w44, the input of the next
    // group.
    this.state.w87 = (this.state.w163 ^ this.state.w87);
    this.state.w87 = (this.state.w57 | this.state.w87);
    this.state.w87 = (this.state.w108 ^ this.state.w87);
    this.state.w87 = (this.state.w87 & this.state.w27);
    this.state.w87 = (this.state.w75 ^ this.state.w87);
    this.state.w44 = (this.state.w87 ^ this.state.w44);
    this.state.w87 = (this.state.w44 & (this.state.w6 ^ 0xFFFFFFFF));
    // w75 is w6 AND NOT w44, and w75 XOR (w75 AND NOT w28) leaves w75 AND w28 in w108, which is
    // then cleared where w36 is set.
    this.state.w75 = (this.state.w6 & (this.state.w44 ^ 0xFFFFFFFF));
    this.state.w108 = (this.state.w75 & (this.state.w28 ^ 0xFFFFFFFF));
    this.state.w108 = (this.state.w75 ^ this.state.w108);
    this.state.w108 = (this.state.w108 & (this.state.w36 ^ 0xFFFFFFFF));
    this.state.w75 = (this.state.w75 & (this.state.w28 ^ 0xFFFFFFFF));
    this.state.w75 = (this.state.w87 ^ this.state.w75);
    // w163 and w75 both receive the same AND NOT w36 value; w75 is later xored with w111 and w163
    // with w87.
    this.state.w163 = (this.state.w75 & (this.state.w36 ^ 0xFFFFFFFF));
    this.state.w75 = (this.state.w75 & (this.state.w36 ^ 0xFFFFFFFF));
    this.state.w103 = (this.state.w44 ^ this.state.w6);
    this.state.w126 = (this.state.w103 & (this.state.w28 ^ 0xFFFFFFFF));
    // w6 AND NOT (w44 AND w6) equals w6 AND NOT w44; for w6 = 1100 and w44 = 1010, w162 is 1000
    // and w115 0100.
    this.state.w162 = (this.state.w44 & this.state.w6);
    this.state.w115 = (this.state.w6 & (this.state.w162 ^ 0xFFFFFFFF));
    this.state.w71 = (this.state.w115 ^ this.state.w71);
    this.state.w125 = (this.state.w28 | this.state.w115);
    this.state.w125 = (this.state.w87 ^ this.state.w125);
    this.state.w125 = (this.state.w125 ^ this.state.w36);
    this.state.w111 = (this.state.w115 ^ this.state.w111);
    this.state.w134 = (this.state.w111 & (this.state.w36 ^ 0xFFFFFFFF));
    this.state.w75 = (this.state.w111 ^ this.state.w75);
    this.state.w13 = (this.state.w162 ^ this.state.w13);
    this.state.w160 = (this.state.w13 ^ this.state.w160);
    this.state.w92 = (this.state.w162 & (this.state.w28 ^ 0xFFFFFFFF));
    this.state.w92 = (this.state.w92 & (this.state.w36 ^ 0xFFFFFFFF));
    this.state.w92 = (this.state.w115 ^ this.state.w92);
    this.state.w115 = (this.state.w28 | this.state.w162);
    this.state.w67 = (this.state.w6 | this.state.w44);
    this.state.w114 = (this.state.w67 & (this.state.w28 ^ 0xFFFFFFFF));
    // w67 XOR (w28 OR w67) equals w28 AND NOT w67, with w67 = w6 OR w44; the OR is formed again
    // for w59 because w123 has already consumed it.
    this.state.w123 = (this.state.w28 | this.state.w67);
    this.state.w123 = (this.state.w67 ^ this.state.w123);
    this.state.w123 = (this.state.w123 ^ this.state.w36);
    this.state.w59 = (this.state.w28 | this.state.w67);
    this.state.w59 = (this.state.w87 ^ this.state.w59);
    this.state.w72 = (this.state.w59 ^ this.state.w72);
    this.state.w59 = (this.state.w67 & (this.state.w28 ^ 0xFFFFFFFF));
    this.state.w59 = (this.state.w162 ^ this.state.w59);
    this.state.w59 = (this.state.w59 & (this.state.w36 ^ 0xFFFFFFFF));
    this.state.w87 = (this.state.w67 & (this.state.w6 ^ 0xFFFFFFFF));
    this.state.w163 = (this.state.w87 ^ this.state.w163);
    this.state.w126 = (this.state.w87 ^ this.state.w126);
    this.state.w128 = (this.state.w126 ^ this.state.w128);
    this.state.w126 = (this.state.w36 & (this.state.w126 ^ 0xFFFFFFFF));
    this.state.w126 = (this.state.w111 ^ this.state.w126);
    this.state.w111 = (this.state.w28 | this.state.w87);
    this.state.w111 = (this.state.w162 ^ this.state.w111);
    this.state.w134 = (this.state.w111 ^ this.state.w134);
    this.state.w114 = (this.state.w87 ^ this.state.w114);
    this.state.w114 = (this.state.w36 | this.state.w114);
    this.state.w114 = (this.state.w13 ^ this.state.w114);
    this.state.w67 = (this.state.w28 | this.state.w67);
    this.state.w67 = (this.state.w103 ^ this.state.w67);
    this.state.w59 = (this.state.w67 ^ this.state.w59);
    // w48 is rebuilt in place from w78 and w69, ORed into w86 with w131, and the result is xored
    // into w1, which drives the next group with w17 and w25.
    this.state.w48 = (this.state.w78 & this.state.w48);
    this.state.w48 = (this.state.w69 ^ this.state.w48);
    this.state.w86 = (this.state.w48 | this.state.w86);
    this.state.w86 = (this.state.w131 ^ this.state.w86);
    this.state.w1 = (this.state.w86 ^ this.state.w1);
    // w17 AND NOT (w17 AND w1) equals w17 AND NOT w1; for w17 = 1100 and w1 = 1010, w86 is 1000
    // and w131 0100.
    this.state.w86 = (this.state.w17 & this.state.w1);
    this.state.w131 = (this.state.w17 & (this.state.w86 ^ 0xFFFFFFFF));
    this.state.w131 = (this.state.w25 | this.state.w131);
    this.state.w131 = (this.state.w33 & this.state.w131);
    // w73 still holds w25 OR w17 from early in the method; it is xored with w86, masked by the
    // complement of w33, and folded into w133.
    this.state.w73 = (this.state.w86 ^ this.state.w73);
    this.state.w73 = (this.state.w33 & (this.state.w73 ^ 0xFFFFFFFF));
    this.state.w133 = (this.state.w73 ^ this.state.w133);
    this.state.w133 = (this.state.w63 | this.state.w133);
    // w86 XOR (w86 AND NOT w25) equals w86 AND w25, and w33 then splits that value into an AND
    // part and an AND-NOT part.
    this.state.w73 = (this.state.w86 & (this.state.w25 ^ 0xFFFFFFFF));
    this.state.w73 = (this.state.w86 ^ this.state.w73);
    this.state.w86 = (this.state.w33 & this.state.w73);
    this.state.w73 = (this.state.w33 & (this.state.w73 ^ 0xFFFFFFFF));
    this.state.w48 = (this.state.w1 ^ this.state.w17);
    // w69 and w78 both get w25 OR w48, with w48 = w1 XOR w17; w48 XOR that OR equals w25 AND NOT
    // w48, so w69 keeps the plain OR.
    this.state.w69 = (this.state.w25 | this.state.w48);
    this.state.w78 = (this.state.w25 | this.state.w48);
    this.state.w78 = (this.state.w48 ^ this.state.w78);
    this.state.w78 = (this.state.w33 & (this.state.w78 ^ 0xFFFFFFFF));
    // w48 XOR (w48 AND NOT w25) equals w48 AND w25.
    this.state.w67 = (this.state.w48 & (this.state.w25 ^ 0xFFFFFFFF));
    this.state.w67 = (this.state.w48 ^ this.state.w67);
    this.state.w86 = (this.state.w67 ^ this.state.w86);
    this.state.w131 = (this.state.w67 ^ this.state.w131);
    // w85 finally uses its held w17 AND NOT w25, xored with w1 XOR w17, and w33 splits it into
    // w131 and the AND-NOT part.
    this.state.w85 = (this.state.w48 ^ this.state.w85);
    this.state.w78 = (this.state.w85 ^ this.state.w78);
    this.state.w78 = (this.state.w9 | this.state.w78);
    this.state.w78 = (this.state.w131 ^ this.state.w78);
    this.state.w78 = (this.state.w63 | this.state.w78);
    this.state.w131 = (this.state.w33 & this.state.w85);
    this.state.w85 = (this.state.w85 & (this.state.w33 ^ 0xFFFFFFFF));
    this.state.w48 = (this.state.w25 | this.state.w48);
    this.state.w48 = (this.state.w1 ^ this.state.w48);
    this.state.w67 = (this.state.w1 & (this.state.w17 ^ 0xFFFFFFFF));
    this.state.w67 = (this.state.w67 ^ this.state.w25);
    this.state.w85 = (this.state.w67 ^ this.state.w85);
    this.state.w103 = (this.state.w25 | this.state.w1);
    this.state.w103 = (this.state.w33 & (this.state.w103 ^ 0xFFFFFFFF));
    this.state.w103 = (this.state.w48 ^ this.state.w103);
    this.state.w103 = (this.state.w103 & (this.state.w9 ^ 0xFFFFFFFF));
    // (w1 OR w17) AND NOT w17 equals w1 AND NOT w17; for w1 = 1010 and w17 = 0110 the OR is 1110
    // and the result 1000.
    this.state.w48 = (this.state.w1 | this.state.w17);
    this.state.w13 = (this.state.w33 & this.state.w48);
    this.state.w13 = (this.state.w67 ^ this.state.w13);
    this.state.w103 = (this.state.w13 ^ this.state.w103);
    this.state.w48 = (this.state.w48 & (this.state.w17 ^ 0xFFFFFFFF));
    this.state.w131 = (this.state.w48 ^ this.state.w131);
    this.state.w131 = (this.state.w9 | this.state.w131);
    this.state.w131 = (this.state.w86 ^ this.state.w131);
    this.state.w131 = (this.state.w63 & this.state.w131);
    // w65 is updated in place with w1 and w97 and xored into w60, which gates most words in the
    // following lines.
    this.state.w65 = (this.state.w1 | this.state.w65);
    this.state.w65 = (this.state.w97 ^ this.state.w65);
    this.state.w60 = (this.state.w65 ^ this.state.w60);
    this.state.w65 = (this.state.w38 | this.state.w60);
    this.state.w128 = (this.state.w60 & (this.state.w128 ^ 0xFFFFFFFF));
    this.state.w128 = (this.state.w75 ^ this.state.w128);
    this.state.w71 = (this.state.w60 & this.state.w71);
    this.state.w71 = (this.state.w108 ^ this.state.w71);
    this.state.w71 = (this.state.w71 | this.state.w52);
    this.state.w108 = (this.state.w60 & (this.state.w22 ^ 0xFFFFFFFF));
    this.state.w75 = (this.state.w22 | this.state.w108);
    // w94 still holds w36 AND NOT (w28 OR w6); the new w60 clears it, and w134 is xored in.
    this.state.w94 = (this.state.w60 & (this.state.w94 ^ 0xFFFFFFFF));
    this.state.w94 = (this.state.w134 ^ this.state.w94);
    this.state.w115 = (this.state.w60 & (this.state.w115 ^ 0xFFFFFFFF));
    this.state.w115 = (this.state.w163 ^ this.state.w115);
    this.state.w115 = (this.state.w52 | this.state.w115);
    this.state.w163 = (this.state.w22 | this.state.w60);
    this.state.w92 = (this.state.w60 & this.state.w92);
    this.state.w92 = (this.state.w125 ^ this.state.w92);
    this.state.w71 = (this.state.w92 ^ this.state.w71);
    // The w71 chain, gated by w60 and w52, is xored into w3.
    this.state.w3 = (this.state.w71 ^ this.state.w3);
    this.state.w59 = (this.state.w60 & (this.state.w59 ^ 0xFFFFFFFF));
    this.state.w59 = (this.state.w126 ^ this.state.w59);
    this.state.w115 = (this.state.w59 ^ this.state.w115);
    this.state.w115 = (this.state.w115 ^ this.state.w17);
    this.state.w59 = (this.state.w60 & this.state.w22);
    // w22 AND NOT (w22 AND NOT w60) equals w22 AND w60, the same value as w59 above; for w22 =
    // 1100 and w60 = 1010, w126 is 0100 and w92 1000.
    this.state.w126 = (this.state.w22 & (this.state.w60 ^ 0xFFFFFFFF));
    this.state.w71 = (this.state.w38 & (this.state.w126 ^ 0xFFFFFFFF));
    this.state.w92 = (this.state.w22 & (this.state.w126 ^ 0xFFFFFFFF));
    // w72 still holds (w6 OR w36) XOR w59; gated by w60 and combined with w123, w52 and w94, it is
    // xored into w23.
    this.state.w72 = (this.state.w60 & this.state.w72);
    this.state.w72 = (this.state.w123 ^ this.state.w72);
    this.state.w72 = (this.state.w52 | this.state.w72);
    this.state.w72 = (this.state.w94 ^ this.state.w72);
    this.state.w23 = (this.state.w72 ^ this.state.w23);
    // w160 is combined with w60, w114, w52 and w128 and xored into w5.
    this.state.w160 = (this.state.w60 & this.state.w160);
    this.state.w160 = (this.state.w114 ^ this.state.w160);
    this.state.w160 = (this.state.w160 & (this.state.w52 ^ 0xFFFFFFFF));
    this.state.w160 = (this.state.w128 ^ this.state.w160);
    this.state.w5 = (this.state.w160 ^ this.state.w5);
    this.state.w160 = (this.state.w60 ^ this.state.w22);
    // w127 is updated in place with w1 and w80 and xored into w10; w127 is then reused below.
    this.state.w127 = (this.state.w1 | this.state.w127);
    this.state.w127 = (this.state.w80 ^ this.state.w127);
    this.state.w10 = (this.state.w127 ^ this.state.w10);
    this.state.w127 = (this.state.w1 & (this.state.w25 ^ 0xFFFFFFFF));
    this.state.w127 = (this.state.w17 ^ this.state.w127);
    this.state.w73 = (this.state.w127 ^ this.state.w73);
    // w1 XOR (w25 OR w1) equals w25 AND NOT w1; for w25 = 1100 and w1 = 1010 the OR is 1110 and
    // the result 0100.
    this.state.w127 = (this.state.w25 | this.state.w1);
    this.state.w127 = (this.state.w1 ^ this.state.w127);
    this.state.w80 = (this.state.w33 & (this.state.w127 ^ 0xFFFFFFFF));
    this.state.w80 = (this.state.w69 ^ this.state.w80);
    this.state.w80 = (this.state.w9 | this.state.w80);
    // w137 is updated in place with w1 and w152 and xored into w8, which masks each of the next
    // several chains.
    this.state.w137 = (this.state.w1 | this.state.w137);
    this.state.w137 = (this.state.w152 ^ this.state.w137);
    this.state.w8 = (this.state.w137 ^ this.state.w8);
    // Each chain ANDs a prepared word with the new w8, xors in a partner and then applies w62 or
    // its complement; the results go into w41, w27 and w31.
    this.state.w151 = (this.state.w8 & this.state.w151);
    this.state.w151 = (this.state.w116 ^ this.state.w151);
    this.state.w151 = (this.state.w62 & this.state.w151);
    this.state.w157 = (this.state.w8 & this.state.w157);
    this.state.w157 = (this.state.w79 ^ this.state.w157);
    this.state.w157 = (this.state.w157 | this.state.w62);
    this.state.w76 = (this.state.w8 & this.state.w76);
    this.state.w76 = (this.state.w139 ^ this.state.w76);
    this.state.w76 = (this.state.w62 | this.state.w76);
    this.state.w120 = (this.state.w8 & this.state.w120);
    this.state.w120 = (this.state.w91 ^ this.state.w120);
    this.state.w120 = (this.state.w120 & (this.state.w62 ^ 0xFFFFFFFF));
    this.state.w161 = (this.state.w8 & this.state.w161);
    this.state.w161 = (this.state.w113 ^ this.state.w161);
    this.state.w76 = (this.state.w161 ^ this.state.w76);
    this.state.w41 = (this.state.w76 ^ this.state.w41);
    this.state.w164 = (this.state.w8 & (this.state.w164 ^ 0xFFFFFFFF));
    this.state.w164 = (this.state.w142 ^ this.state.w164);
    this.state.w157 = (this.state.w164 ^ this.state.w157);
    this.state.w27 = (this.state.w157 ^ this.state.w27);
    // w5 XOR (w5 AND NOT w27) equals w5 AND w27, and the next lines form w27 OR w5, w5 XOR w27 and
    // w5 AND NOT w27.
    this.state.w157 = (this.state.w5 & (this.state.w27 ^ 0xFFFFFFFF));
    this.state.w157 = (this.state.w5 ^ this.state.w157);
    this.state.w142 = (this.state.w27 | this.state.w5);
    this.state.w76 = (this.state.w5 ^ this.state.w27);
    this.state.w161 = (this.state.w5 & (this.state.w27 ^ 0xFFFFFFFF));
    this.state.w151 = (this.state.w164 ^ this.state.w151);
    this.state.w31 = (this.state.w151 ^ this.state.w31);
    // w110 is gated by w8, combined with w150 and w120, and xored into w84; w5 then splits w84
    // into OR and AND-NOT forms.
    this.state.w110 = (this.state.w8 & this.state.w110);
    this.state.w110 = (this.state.w150 ^ this.state.w110);
    this.state.w120 = (this.state.w110 ^ this.state.w120);
    this.state.w84 = (this.state.w120 ^ this.state.w84);
    this.state.w120 = (this.state.w5 | this.state.w84);
    this.state.w110 = (this.state.w5 & (this.state.w84 ^ 0xFFFFFFFF));
    // w64 is updated in place with the complement of w1 and with w145, then xored into w58.
    this.state.w64 = (this.state.w64 & (this.state.w1 ^ 0xFFFFFFFF));
    this.state.w64 = (this.state.w145 ^ this.state.w64);
    this.state.w58 = (this.state.w64 ^ this.state.w58);
    // For w34 = 1100 and w58 = 1010: w145 is 0110, w151 0100, w164 and w113 are both 1110, w91
    // 0010, and w139 (w58 AND NOT w91) is 1000, which equals w58 AND w34.
    this.state.w64 = (this.state.w42 & this.state.w58);
    this.state.w145 = (this.state.w34 ^ this.state.w58);
    this.state.w150 = (this.state.w42 & this.state.w145);
    this.state.w151 = (this.state.w34 & (this.state.w58 ^ 0xFFFFFFFF));
    this.state.w164 = (this.state.w58 | this.state.w151);
    this.state.w113 = (this.state.w34 | this.state.w58);
    this.state.w91 = (this.state.w58 & (this.state.w34 ^ 0xFFFFFFFF));
    this.state.w139 = (this.state.w58 & (this.state.w91 ^ 0xFFFFFFFF));
    this.state.w79 = (this.state.w50 & (this.state.w91 ^ 0xFFFFFFFF));
    // w1 AND NOT w25 passes through w33, w9, w85 and w133, and the result is xored into w40.
    this.state.w116 = (this.state.w1 & (this.state.w25 ^ 0xFFFFFFFF));
    this.state.w137 = (this.state.w116 & (this.state.w33 ^ 0xFFFFFFFF));
    this.state.w137 = (this.state.w9 | this.state.w137);
    this.state.w137 = (this.state.w85 ^ this.state.w137);
    this.state.w133 = (this.state.w137 ^ this.state.w133);
    this.state.w40 = (this.state.w133 ^ this.state.w40);
    // w40 gates the held w140, w89, w95 and w93 values; the results update w15, w37 and w19 a
    // second time, so reads of those words after this point see the new values.
    this.state.w140 = (this.state.w40 & (this.state.w140 ^ 0xFFFFFFFF));
    this.state.w140 = (this.state.w136 ^ this.state.w140);
    this.state.w15 = (this.state.w140 ^ this.state.w15);
    this.state.w140 = (this.state.w15 & (this.state.w23 ^ 0xFFFFFFFF));
    this.state.w136 = (this.state.w31 | this.state.w15);
    this.state.w133 = (this.state.w15 & this.state.w23);
    this.state.w89 = (this.state.w40 & (this.state.w89 ^ 0xFFFFFFFF));
    this.state.w89 = (this.state.w158 ^ this.state.w89);
    this.state.w89 = (this.state.w89 ^ this.state.w1);
    this.state.w158 = (this.state.w89 & this.state.w115);
    this.state.w95 = (this.state.w40 & (this.state.w95 ^ 0xFFFFFFFF));
    this.state.w95 = (this.state.w107 ^ this.state.w95);
    this.state.w37 = (this.state.w95 ^ this.state.w37);
    this.state.w95 = (this.state.w37 & (this.state.w5 ^ 0xFFFFFFFF));
    this.state.w107 = (this.state.w5 | this.state.w37);
    this.state.w93 = (this.state.w40 & this.state.w93);
    this.state.w93 = (this.state.w159 ^ this.state.w93);
    this.state.w19 = (this.state.w93 ^ this.state.w19);
    this.state.w93 = (this.state.w19 & (this.state.w27 ^ 0xFFFFFFFF));
    this.state.w159 = (this.state.w27 | this.state.w19);
    // w116 still holds w1 AND NOT w25; with w127, w9, w73 and w131 it is xored into w26, the
    // driver of the next long group.
    this.state.w116 = (this.state.w33 & this.state.w116);
    this.state.w116 = (this.state.w127 ^ this.state.w116);
    this.state.w116 = (this.state.w9 | this.state.w116);
    this.state.w116 = (this.state.w73 ^ this.state.w116);
    this.state.w131 = (this.state.w116 ^ this.state.w131);
    this.state.w26 = (this.state.w131 ^ this.state.w26);
    // w26 is now combined with w34, w58, w42, w50, w4, w135, w2, w105 and w10 in many short
    // chains; several words are overwritten more than once here, so each read sees only the most
    // recent assignment above it.
    this.state.w131 = (this.state.w26 & (this.state.w113 ^ 0xFFFFFFFF));
    this.state.w131 = (this.state.w42 & this.state.w131);
    this.state.w73 = (this.state.w26 & (this.state.w58 ^ 0xFFFFFFFF));
    this.state.w73 = (this.state.w42 | this.state.w73);
    this.state.w113 = (this.state.w113 ^ this.state.w26);
    this.state.w131 = (this.state.w113 ^ this.state.w131);
    this.state.w127 = (this.state.w26 & this.state.w34);
    this.state.w127 = (this.state.w58 ^ this.state.w127);
    this.state.w127 = (this.state.w42 & this.state.w127);
    this.state.w137 = (this.state.w26 & (this.state.w91 ^ 0xFFFFFFFF));
    this.state.w137 = (this.state.w151 ^ this.state.w137);
    this.state.w85 = (this.state.w42 & this.state.w137);
    this.state.w85 = (this.state.w139 ^ this.state.w85);
    this.state.w152 = (this.state.w26 & this.state.w164);
    this.state.w152 = (this.state.w34 ^ this.state.w152);
    this.state.w64 = (this.state.w152 ^ this.state.w64);
    this.state.w64 = (this.state.w50 & this.state.w64);
    this.state.w152 = (this.state.w135 | this.state.w26);
    this.state.w69 = (this.state.w2 | this.state.w152);
    this.state.w152 = (this.state.w2 | this.state.w152);
    this.state.w152 = (this.state.w26 ^ this.state.w152);
    this.state.w128 = (this.state.w26 & (this.state.w34 ^ 0xFFFFFFFF));
    this.state.w128 = (this.state.w145 ^ this.state.w128);
    this.state.w114 = (this.state.w42 & this.state.w128);
    this.state.w128 = (this.state.w128 & (this.state.w42 ^ 0xFFFFFFFF));
    this.state.w72 = (this.state.w26 & (this.state.w139 ^ 0xFFFFFFFF));
    this.state.w72 = (this.state.w58 ^ this.state.w72);
    this.state.w94 = (this.state.w26 & this.state.w135);
    this.state.w123 = (this.state.w94 & (this.state.w34 ^ 0xFFFFFFFF));
    this.state.w123 = (this.state.w118 ^ this.state.w123);
    this.state.w123 = (this.state.w123 & (this.state.w105 ^ 0xFFFFFFFF));
    this.state.w125 = (this.state.w94 & (this.state.w2 ^ 0xFFFFFFFF));
    this.state.w134 = (this.state.w94 ^ this.state.w2);
    this.state.w134 = (this.state.w134 | this.state.w34);
    this.state.w134 = (this.state.w94 ^ this.state.w134);
    this.state.w134 = (this.state.w105 | this.state.w134);
    this.state.w97 = (this.state.w26 & (this.state.w91 ^ 0xFFFFFFFF));
    this.state.w97 = (this.state.w91 ^ this.state.w97);
    this.state.w97 = (this.state.w97 & (this.state.w42 ^ 0xFFFFFFFF));
    this.state.w97 = (this.state.w137 ^ this.state.w97);
    this.state.w79 = (this.state.w97 ^ this.state.w79);
    this.state.w97 = (this.state.w135 ^ this.state.w26);
    this.state.w69 = (this.state.w97 ^ this.state.w69);
    // w69 is read twice, once plain and once complemented against w34, before w86 is rebuilt.
    this.state.w137 = (this.state.w34 & this.state.w69);
    this.state.w137 = (this.state.w105 | this.state.w137);
    this.state.w69 = (this.state.w34 & (this.state.w69 ^ 0xFFFFFFFF));
    this.state.w86 = (this.state.w2 | this.state.w97);
    this.state.w48 = (this.state.w86 | this.state.w34);
    this.state.w48 = (this.state.w152 ^ this.state.w48);
    this.state.w134 = (this.state.w48 ^ this.state.w134);
    this.state.w134 = (this.state.w10 & this.state.w134);
    this.state.w86 = (this.state.w86 & (this.state.w34 ^ 0xFFFFFFFF));
    this.state.w48 = (this.state.w26 & (this.state.w135 ^ 0xFFFFFFFF));
    this.state.w96 = (this.state.w48 ^ this.state.w96);
    this.state.w96 = (this.state.w96 & (this.state.w105 ^ 0xFFFFFFFF));
    this.state.w152 = (this.state.w48 ^ this.state.w2);
    this.state.w48 = (this.state.w26 & (this.state.w48 ^ 0xFFFFFFFF));
    this.state.w48 = (this.state.w2 | this.state.w48);
    this.state.w48 = (this.state.w94 ^ this.state.w48);
    this.state.w48 = (this.state.w34 & (this.state.w48 ^ 0xFFFFFFFF));
    this.state.w48 = (this.state.w97 ^ this.state.w48);
    this.state.w13 = (this.state.w26 & this.state.w91);
    this.state.w13 = (this.state.w91 ^ this.state.w13);
    this.state.w13 = (this.state.w42 & (this.state.w13 ^ 0xFFFFFFFF));
    this.state.w13 = (this.state.w113 ^ this.state.w13);
    this.state.w64 = (this.state.w13 ^ this.state.w64);
    this.state.w13 = (this.state.w26 & (this.state.w34 ^ 0xFFFFFFFF));
    this.state.w13 = (this.state.w58 ^ this.state.w13);
    this.state.w128 = (this.state.w13 ^ this.state.w128);
    this.state.w128 = (this.state.w50 & (this.state.w128 ^ 0xFFFFFFFF));
    this.state.w113 = (this.state.w42 & (this.state.w13 ^ 0xFFFFFFFF));
    this.state.w113 = (this.state.w72 ^ this.state.w113);
    this.state.w113 = (this.state.w50 & this.state.w113);
    this.state.w72 = (this.state.w26 & (this.state.w145 ^ 0xFFFFFFFF));
    this.state.w72 = (this.state.w145 ^ this.state.w72);
    this.state.w150 = (this.state.w72 ^ this.state.w150);
    this.state.w150 = (this.state.w50 & (this.state.w150 ^ 0xFFFFFFFF));
    this.state.w150 = (this.state.w85 ^ this.state.w150);
    this.state.w150 = (this.state.w4 | this.state.w150);
    this.state.w72 = (this.state.w42 & (this.state.w72 ^ 0xFFFFFFFF));
    this.state.w85 = (this.state.w26 & (this.state.w151 ^ 0xFFFFFFFF));
    this.state.w85 = (this.state.w145 ^ this.state.w85);
    this.state.w85 = (this.state.w42 | this.state.w85);
    this.state.w85 = (this.state.w13 ^ this.state.w85);
    this.state.w113 = (this.state.w85 ^ this.state.w113);
    this.state.w150 = (this.state.w113 ^ this.state.w150);
    // The w150 chain is xored into w7, its second update in this method, and w136, holding w31 OR
    // w15, is then gated by the new w7.
    this.state.w7 = (this.state.w150 ^ this.state.w7);
    this.state.w136 = (this.state.w7 & this.state.w136);
    this.state.w150 = (this.state.w26 & (this.state.w34 ^ 0xFFFFFFFF));
    this.state.w150 = (this.state.w139 ^ this.state.w150);
    this.state.w139 = (this.state.w42 & (this.state.w150 ^ 0xFFFFFFFF));
    this.state.w139 = (this.state.w150 ^ this.state.w139);
    this.state.w150 = (this.state.w26 & this.state.w58);
    this.state.w150 = (this.state.w145 ^ this.state.w150);
    this.state.w145 = (this.state.w42 & this.state.w150);
    this.state.w145 = (this.state.w34 ^ this.state.w145);
    this.state.w145 = (this.state.w50 & this.state.w145);
    this.state.w145 = (this.state.w127 ^ this.state.w145);
    this.state.w145 = (this.state.w4 | this.state.w145);
    this.state.w73 = (this.state.w150 ^ this.state.w73);
    this.state.w128 = (this.state.w73 ^ this.state.w128);
    this.state.w145 = (this.state.w128 ^ this.state.w145);
    this.state.w21 = (this.state.w145 ^ this.state.w21);
    // w37 AND NOT (w37 AND NOT w21) equals w37 AND w21; for w37 = 1100 and w21 = 1010, w145 is
    // 0100 and w128 1000.
    this.state.w145 = (this.state.w37 & (this.state.w21 ^ 0xFFFFFFFF));
    this.state.w128 = (this.state.w37 & (this.state.w145 ^ 0xFFFFFFFF));
    // w107 still holds w5 OR w37; it is xored with w145, cleared where w84 is set and xored with
    // w21.
    this.state.w107 = (this.state.w145 ^ this.state.w107);
    this.state.w107 = (this.state.w107 & (this.state.w84 ^ 0xFFFFFFFF));
    this.state.w107 = (this.state.w21 ^ this.state.w107);
    this.state.w73 = (this.state.w5 | this.state.w145);
    this.state.w73 = (this.state.w37 ^ this.state.w73);
    this.state.w73 = (this.state.w84 | this.state.w73);
    this.state.w150 = (this.state.w5 | this.state.w145);
    this.state.w127 = (this.state.w145 & (this.state.w5 ^ 0xFFFFFFFF));
    this.state.w113 = (this.state.w21 & (this.state.w37 ^ 0xFFFFFFFF));
    // w85 and w13 both get w5 OR w113, with w113 = w21 AND NOT w37; they are combined with
    // different partners just after.
    this.state.w85 = (this.state.w5 | this.state.w113);
    this.state.w13 = (this.state.w5 | this.state.w113);
    this.state.w13 = (this.state.w128 ^ this.state.w13);
    this.state.w128 = (this.state.w37 | this.state.w113);
    this.state.w85 = (this.state.w128 ^ this.state.w85);
    this.state.w85 = (this.state.w84 | this.state.w85);
    this.state.w128 = (this.state.w128 & (this.state.w5 ^ 0xFFFFFFFF));
    this.state.w128 = (this.state.w21 ^ this.state.w128);
    this.state.w85 = (this.state.w128 ^ this.state.w85);
    this.state.w113 = (this.state.w113 & (this.state.w5 ^ 0xFFFFFFFF));
    this.state.w113 = (this.state.w145 ^ this.state.w113);
    this.state.w110 = (this.state.w113 ^ this.state.w110);
    this.state.w113 = (this.state.w37 | this.state.w21);
    this.state.w95 = (this.state.w113 ^ this.state.w95);
    this.state.w113 = (this.state.w84 & (this.state.w95 ^ 0xFFFFFFFF));
    this.state.w113 = (this.state.w21 ^ this.state.w113);
    this.state.w73 = (this.state.w95 ^ this.state.w73);
    // w145 and w95 both use (w21 XOR w5) OR w84, so w145 is computed first, before w95 is
    // overwritten with that OR.
    this.state.w95 = (this.state.w21 ^ this.state.w5);
    this.state.w145 = (this.state.w95 | this.state.w84);
    this.state.w145 = (this.state.w127 ^ this.state.w145);
    this.state.w95 = (this.state.w95 | this.state.w84);
    this.state.w95 = (this.state.w13 ^ this.state.w95);
    this.state.w13 = (this.state.w21 ^ this.state.w37);
    this.state.w150 = (this.state.w13 ^ this.state.w150);
    this.state.w120 = (this.state.w150 ^ this.state.w120);
    // This chain, through w72, w50, w131, w4 and w79, updates w57 a second time.
    this.state.w150 = (this.state.w26 & this.state.w164);
    this.state.w72 = (this.state.w150 ^ this.state.w72);
    this.state.w72 = (this.state.w50 & this.state.w72);
    this.state.w72 = (this.state.w131 ^ this.state.w72);
    this.state.w72 = (this.state.w72 & (this.state.w4 ^ 0xFFFFFFFF));
    this.state.w72 = (this.state.w79 ^ this.state.w72);
    this.state.w57 = (this.state.w72 ^ this.state.w57);
    // From the new w57, w41 and w3: w57 AND NOT w41 goes to w72 and w79, w57 AND w41 to w131, w150
    // and w128, and w3 is combined with w57 and with w41 XOR w57.
    this.state.w72 = (this.state.w57 & (this.state.w41 ^ 0xFFFFFFFF));
    this.state.w79 = (this.state.w57 & (this.state.w41 ^ 0xFFFFFFFF));
    this.state.w131 = (this.state.w57 & this.state.w41);
    this.state.w150 = (this.state.w57 & this.state.w41);
    this.state.w13 = (this.state.w57 & this.state.w3);
    this.state.w127 = (this.state.w41 ^ this.state.w57);
    this.state.w127 = (this.state.w3 & this.state.w127);
    this.state.w128 = (this.state.w57 & this.state.w41);
    // w164 still holds w58 OR w34; gated by w26 and combined with w151, w114, w50, w139, w4 and
    // w64, it is xored into w47.
    this.state.w164 = (this.state.w26 & this.state.w164);
    this.state.w164 = (this.state.w151 ^ this.state.w164);
    this.state.w114 = (this.state.w164 ^ this.state.w114);
    this.state.w114 = (this.state.w50 & (this.state.w114 ^ 0xFFFFFFFF));
    this.state.w114 = (this.state.w139 ^ this.state.w114);
    this.state.w114 = (this.state.w114 & (this.state.w4 ^ 0xFFFFFFFF));
    this.state.w114 = (this.state.w64 ^ this.state.w114);
    this.state.w47 = (this.state.w114 ^ this.state.w47);
    // w114 is w135 AND NOT w26 and w64 then equals w135 OR w26; for w135 = 1100 and w26 = 1010
    // these are 0100 and 1110.
    this.state.w114 = (this.state.w135 & (this.state.w26 ^ 0xFFFFFFFF));
    this.state.w64 = (this.state.w114 | this.state.w26);
    this.state.w139 = (this.state.w64 & (this.state.w2 ^ 0xFFFFFFFF));
    this.state.w139 = (this.state.w135 ^ this.state.w139);
    this.state.w86 = (this.state.w139 ^ this.state.w86);
    this.state.w137 = (this.state.w86 ^ this.state.w137);
    this.state.w134 = (this.state.w137 ^ this.state.w134);
    // The combined w134 absorbs w25, and w115 then splits it into w115 OR w134 and w134 AND NOT
    // w115.
    this.state.w134 = (this.state.w134 ^ this.state.w25);
    this.state.w137 = (this.state.w115 | this.state.w134);
    this.state.w86 = (this.state.w134 & (this.state.w115 ^ 0xFFFFFFFF));
    this.state.w164 = (this.state.w115 | this.state.w134);
    this.state.w151 = (this.state.w134 & (this.state.w115 ^ 0xFFFFFFFF));
    this.state.w69 = (this.state.w139 ^ this.state.w69);
    this.state.w64 = (this.state.w64 & (this.state.w2 ^ 0xFFFFFFFF));
    this.state.w64 = (this.state.w64 & (this.state.w34 ^ 0xFFFFFFFF));
    this.state.w64 = (this.state.w125 ^ this.state.w64);
    this.state.w64 = (this.state.w10 & (this.state.w64 ^ 0xFFFFFFFF));
    this.state.w141 = (this.state.w114 ^ this.state.w141);
    this.state.w141 = (this.state.w141 | this.state.w34);
    this.state.w141 = (this.state.w2 ^ this.state.w141);
    this.state.w141 = (this.state.w105 | this.state.w141);
    this.state.w125 = (this.state.w2 | this.state.w114);
    this.state.w125 = (this.state.w135 ^ this.state.w125);
    this.state.w91 = (this.state.w34 & this.state.w125);
    this.state.w91 = (this.state.w152 ^ this.state.w91);
    this.state.w91 = (this.state.w91 & (this.state.w105 ^ 0xFFFFFFFF));
    this.state.w91 = (this.state.w48 ^ this.state.w91);
    this.state.w125 = (this.state.w125 & (this.state.w34 ^ 0xFFFFFFFF));
    this.state.w125 = (this.state.w97 ^ this.state.w125);
    this.state.w141 = (this.state.w125 ^ this.state.w141);
    // w114 XOR (w114 AND NOT w2) equals w114 AND w2; the chain through w34, w118, w123, w10 and
    // w91 is then xored into w39.
    this.state.w125 = (this.state.w114 & (this.state.w2 ^ 0xFFFFFFFF));
    this.state.w125 = (this.state.w114 ^ this.state.w125);
    this.state.w125 = (this.state.w34 & this.state.w125);
    this.state.w125 = (this.state.w118 ^ this.state.w125);
    this.state.w123 = (this.state.w125 ^ this.state.w123);
    this.state.w123 = (this.state.w123 & (this.state.w10 ^ 0xFFFFFFFF));
    this.state.w123 = (this.state.w91 ^ this.state.w123);
    this.state.w39 = (this.state.w123 ^ this.state.w39);
    // From the new w39 and w31 the final steps form w39 AND NOT w31 in both w123 and w125, w31 XOR
    // w39, and w39 AND w31 in both w118 and w48; for w39 = 1100 and w31 = 1010 these are 0100,
    // 0110 and 1000.
    this.state.w123 = (this.state.w39 & (this.state.w31 ^ 0xFFFFFFFF));
    this.state.w91 = (this.state.w31 ^ this.state.w39);
    this.state.w125 = (this.state.w39 & (this.state.w31 ^ 0xFFFFFFFF));
    this.state.w118 = (this.state.w39 & this.state.w31);
    this.state.w48 = (this.state.w39 & this.state.w31);
    // w67 becomes w97 XOR (w2 OR w114), with w97 = w135 XOR w26 and w114 = w135 AND NOT w26 from
    // the w26 group.
    this.state.w67 = (this.state.w2 | this.state.w114);
    this.state.w67 = (this.state.w97 ^ this.state.w67);
  }

  /**
   * Delegates to the private constructor, so the object holds the given CipherState reference
   * exactly as the one-argument form would.
   */
  BlockTransform2(CipherState state, byte ignored)
  {
    this(state);
  }
}

/*
 * Evaluates one fixed Boolean circuit over the integer fields of a shared CipherState, using only
 * AND, OR, XOR and NOT, and never touches the byte arrays it is given. Because every operation is
 * bitwise, each bit position is computed on its own, so one call evaluates the circuit for as many
 * independent lanes as the fields have bits. Fields double as scratch registers and as long-lived
 * accumulators that are updated with XOR. Some fields are read before they are written, so each
 * call depends on what earlier calls or other code left in the state. The statement order is
 * therefore part of the result and cannot be rearranged.
 */
package com.google.ads;

/**
 * Its transform works only through the CipherState it wraps, so callers must read results back
 * from that state object after each call rather than from the output array.
 */
final class BitsliceRound implements BlockTransform {
  /**
   * The only state this object has; every step of transform reads and writes it. Any other holder
   * of the same CipherState sees each call's updates.
   */
  private CipherState state;

  /**
   * Keeps the reference exactly as passed, with no copy and no null check; a null state fails with
   * a NullPointerException at the first field access in transform.
   */
  private BitsliceRound(CipherState state) {
    this.state = state;
  }

  // Package-level entry point for callers outside this class; the byte argument is ignored.
  BitsliceRound(CipherState state, byte marker) {
    // Delegating to the private constructor means both paths leave the object holding only the
    // state reference.
    this(state);
  }

  /**
   * input and output are never read or written. Each statement updates one field from values
   * computed by the statements before it, so moving a line generally changes which value a later
   * line sees.
   */
  @Override
  public final void transform(byte[] input, byte[] output) {
    // wBq and wz are read here as they stood on entry, so the outcome depends on earlier contents.
    // Calling transform twice on the same state does not give the same result as calling it once.
    state.wCe ^= state.wBq;
    state.wCe ^= state.wz;
    state.wBS ^= state.wCe;
    // wBr is narrowed by wz and mixed with the old wBU before wBU is overwritten on the next
    // lines. Reordering would feed the new wBU into wBr instead.
    state.wBr &= state.wz;
    state.wBr ^= state.wBU;
    state.wBU = state.wb ^ state.wAd;
    state.wCe = state.wBU ^ state.wN;
    // (wBU | wN) ^ wBU keeps exactly the lanes set in wN but clear in wBU. With wBU = 1100 and wN
    // = 1010, the OR is 1110 and XOR with 1100 leaves 0010, the same as wN & ~wBU.
    state.wBq = state.wBU | state.wN;
    state.wBq ^= state.wBU;
    state.wAv ^= state.wBq;
    // The OR is formed again because the previous copy in wBq was consumed just above. This copy
    // is then masked by the complement of wAl.
    state.wBq = state.wBU | state.wN;
    state.wBq &= ~state.wAl;
    state.wBq ^= state.wBZ;
    state.wBP ^= state.wBq;
    // ~x & y is the AND-NOT form used throughout: a lane keeps its y bit only where x is 0. For wN
    // = 1010 and wb = 0110 this gives 0100.
    state.wBq = ~state.wN & state.wb;
    state.wBq ^= state.wAd;
    state.wBq |= state.wAl;
    state.wBq ^= state.wBI;
    state.wBq |= state.wV;
    state.wBq ^= state.wAv;
    // wr is read here, and it is rewritten near the end of this method, so its value carries from
    // one call into the next.
    state.wAv = state.wb ^ state.wr;
    state.wAv &= state.wz;
    state.wAv ^= state.wBR;
    // Here the complement falls on wAv's own previous value, so lanes where it was set are
    // cleared. With wAv = 0011 and wAl = 0101, the result is 0100.
    state.wAv = ~state.wAv & state.wAl;
    state.wAv ^= state.wBr;
    // wAV collects the term and is folded straight into wA. wAV is then reused as scratch, so the
    // accumulated value survives only inside wA.
    state.wAV ^= state.wAv;
    state.wA ^= state.wAV;
    // These two masks split the lanes by wQ and the new wA. wAV holds lanes where wA is set and wQ
    // is clear; wAv holds lanes where either is set. Neither is rewritten until the we block much
    // further down reads them.
    state.wAV = ~state.wQ & state.wA;
    state.wAv = state.wQ | state.wA;
    // wBR captures the lanes where both wAd and wb are set. It feeds wBI, wBF and wAN before being
    // rebuilt from its own complement further down.
    state.wBR = state.wAd & state.wb;
    state.wBI = state.wBR & state.wAl;
    state.wBI ^= state.wBL;
    state.wBI &= ~state.wV;
    state.wBF ^= state.wBR;
    state.wAs ^= state.wBF;
    state.wAs |= state.wV;
    state.wBF = ~state.wN & state.wBR;
    state.wBF ^= state.wBU;
    state.wBF |= state.wAl;
    state.wBF ^= state.wCe;
    state.wAH ^= state.wBF;
    state.wAH |= state.wF;
    state.wAH ^= state.wAu;
    // After wAg is updated, it is used at once for two AND-NOT masks against wQ and wA. wAH and
    // wAu hold those masks until the we block folds more into them.
    state.wAg ^= state.wAH;
    state.wAH = ~state.wAg & state.wQ;
    state.wAu = ~state.wAg & state.wA;
    state.wBF = state.wN | state.wBR;
    state.wBF ^= state.wAN;
    state.wAN = ~state.wN & state.wBR;
    state.wAN ^= state.wBR;
    state.wBU = ~state.wAl & state.wAN;
    state.wBU ^= state.wAL;
    state.wBI ^= state.wBU;
    state.wBI |= state.wF;
    state.wBI ^= state.wBq;
    // wAi absorbs the block above. The steps that follow build a family of two-level products from
    // wAi, wg, wM and wo.
    state.wAi ^= state.wBI;
    state.wBI = state.wg & state.wAi;
    state.wBq = ~state.wAi & state.wg;
    state.wBq &= state.wo;
    state.wBq ^= state.wAi;
    state.wBh ^= state.wAi;
    state.wBU = ~state.wM & state.wAi;
    // wAL and wBU receive the same product of wg with the lanes where wAi is set and wM is clear.
    // wBU is extended on the next lines, so wAL is what keeps the unextended value.
    state.wAL = state.wg & state.wBU;
    state.wBU = state.wg & state.wBU;
    state.wBU ^= state.wAi;
    state.wCf ^= state.wBU;
    state.wBU = ~state.wo & state.wBU;
    state.wBU ^= state.wAi;
    state.wBL = ~state.wAi & state.wM;
    state.wBZ = state.wg & state.wBL;
    state.wBZ ^= state.wBL;
    state.wBZ = ~state.wo & state.wBZ;
    state.wBL = state.wg & state.wBL;
    state.wBL = ~state.wBL & state.wo;
    state.wBL ^= state.wBh;
    // The earlier wBh was consumed on the line above. From here wBh holds wM | wAi until it is
    // replaced by wM & wAi a few steps later.
    state.wBh = state.wM | state.wAi;
    state.wBc = ~state.wBh & state.wg;
    state.wBI ^= state.wBh;
    state.wBI = ~state.wBI & state.wo;
    state.wBC = ~state.wAi & state.wBh;
    state.wBC = ~state.wBC & state.wg;
    state.wBC ^= state.wBh;
    state.wBh = state.wM & state.wAi;
    state.wAT = state.wBh ^ state.wg;
    state.wAT |= state.wo;
    state.wBe = ~state.wBh & state.wAi;
    state.wBg = ~state.wBe & state.wg;
    state.wAo = state.wBg & state.wo;
    state.wBg |= state.wo;
    state.wBg ^= state.wCd;
    state.wBe = ~state.wBe & state.wg;
    state.wBe ^= state.wBh;
    state.wAT ^= state.wBe;
    // The previous wAO is XORed in rather than overwritten, so this term carries forward whatever
    // wAO held on entry to the method.
    state.wAO = state.wBh ^ state.wAO;
    state.wAO &= state.wo;
    state.wAO ^= state.wCd;
    state.wCd = state.wM ^ state.wAi;
    state.wBG = ~state.wCd & state.wg;
    state.wBG ^= state.wBh;
    state.wBI ^= state.wBG;
    state.wCd ^= state.wg;
    state.wAo ^= state.wCd;
    state.wCb = state.wAN ^ state.wCb;
    state.wCb |= state.wV;
    state.wCb ^= state.wBf;
    state.wCb &= ~state.wF;
    state.wCb ^= state.wBP;
    // wk is one of the fields accumulated by XOR. Once this chain ends, wCb is free to be reused
    // as a scratch mask.
    state.wk ^= state.wCb;
    state.wBR = ~state.wBR & state.wAd;
    state.wBR |= state.wN;
    state.wBR ^= state.wBY;
    state.wBY = ~state.wBR & state.wAl;
    state.wBY ^= state.wCe;
    state.wAm ^= state.wBY;
    state.wBR &= ~state.wAl;
    state.wBR ^= state.wBF;
    state.wAs ^= state.wBR;
    state.wAs &= ~state.wF;
    state.wAs ^= state.wAm;
    // After wi is updated, the following lines derive masks of wG and wi. Some names get the same
    // value: wAm, wBY and wCb are all wG & wi, and wAs and wBP are both wi & ~wG. Each copy is
    // changed differently later, so the copies are what keep the original values apart.
    state.wi ^= state.wAs;
    state.wAs = ~state.wG & state.wi;
    state.wAm = state.wG & state.wi;
    state.wBR = ~state.wy & state.wAm;
    state.wBF = ~state.wy & state.wAm;
    state.wBY = state.wG & state.wi;
    state.wCe = ~state.wG & state.wi;
    // wG XOR (wi & ~wG) equals wG | wi. With wG = 1100 and wi = 1010, wi & ~wG is 0010, and XOR
    // with 1100 gives 1110.
    state.wCe = state.wG ^ state.wCe;
    state.wCb = state.wG & state.wi;
    state.wBP = ~state.wG & state.wi;
    state.wBf = ~state.wb & state.wj;
    state.wBw ^= state.wBf;
    state.wBw &= ~state.wAl;
    state.wBw ^= state.wBr;
    state.wBV ^= state.wBw;
    // wE is updated here and then used as a selector, combined with wa and wAc in many AND, OR and
    // NOT forms for the rest of this block.
    state.wE ^= state.wBV;
    state.wAL |= state.wE;
    state.wAL ^= state.wBq;
    state.wBC |= state.wE;
    state.wBC ^= state.wBe;
    state.wBZ |= state.wE;
    state.wBZ ^= state.wAT;
    state.wBN ^= state.wE;
    state.wAT = state.wa | state.wE;
    // ~wE & (wa | wE) reduces to wa & ~wE. For wa = 0110 and wE = 0011, the OR is 0111 and
    // removing wE's lanes leaves 0100.
    state.wBe = ~state.wE & state.wAT;
    state.wBq = ~state.wBe & state.wAc;
    state.wBq ^= state.wa;
    state.wBV = ~state.wAT & state.wAc;
    state.wBV ^= state.wAT;
    state.wBw = ~state.wAT & state.wAc;
    state.wBr = state.wa & state.wE;
    state.wAN = state.wAc & state.wBr;
    state.wAN ^= state.wa;
    state.wCd = state.wAc & state.wBr;
    state.wBG = state.wAc & state.wBr;
    state.wBG ^= state.wE;
    state.wAD = ~state.wE & state.wa;
    state.wBw = state.wAD ^ state.wBw;
    state.wBp = state.wAc & state.wAD;
    state.wAz = state.wAD ^ state.wAc;
    state.wAJ = state.wAc & state.wAD;
    state.wAJ ^= state.wE;
    state.wAS = state.wAc & state.wAD;
    state.wCh = state.wAc & state.wAD;
    state.wCh ^= state.wBr;
    state.wAD = state.wAc & state.wAD;
    // At this point wBh holds wM & wAi from earlier. Masking it by ~wE and XORing in wBc joins
    // terms built before wE existed with the new selector.
    state.wBh = ~state.wE & state.wBh;
    state.wBh = state.wBc ^ state.wBh;
    state.wBc = state.wAc & state.wE;
    state.wBc ^= state.wBr;
    state.wCi = ~state.wa & state.wE;
    state.wBp = state.wCi ^ state.wBp;
    state.wCi = state.wAc & state.wCi;
    state.wBI = state.wE | state.wBI;
    state.wBI ^= state.wBL;
    state.wBL = state.wAc & state.wE;
    state.wBL ^= state.wa;
    state.wCf = ~state.wE & state.wCf;
    state.wCf ^= state.wAO;
    state.wBg = ~state.wE & state.wBg;
    state.wBg ^= state.wAo;
    state.wAo = state.wa ^ state.wE;
    state.wAO = ~state.wAo & state.wAc;
    state.wCi = state.wAo ^ state.wCi;
    state.wAS = state.wAo ^ state.wAS;
    state.wAo = ~state.wAo & state.wAc;
    state.wAo = state.wa ^ state.wAo;
    state.wBU = ~state.wE & state.wBU;
    state.wBU = state.wAF ^ state.wBU;
    // The old wAp is read here, so the chain into wO starts from values left by a previous call.
    state.wAp = state.wBf ^ state.wAp;
    state.wBs = state.wAp ^ state.wBs;
    state.wAR = state.wBs ^ state.wAR;
    state.wAR = ~state.wAR & state.wH;
    state.wAR = state.wn ^ state.wAR;
    // wO absorbs a term gated by wH. The next four lines make masks of wO with wy in equal pairs:
    // wAR and wn are both wy & ~wO, and wBs and wAp are both wO | wy. The members of each pair
    // diverge later.
    state.wO = state.wAR ^ state.wO;
    state.wAR = ~state.wO & state.wy;
    state.wn = ~state.wO & state.wy;
    state.wBs = state.wO | state.wy;
    state.wAp = state.wO | state.wy;
    state.wBf = state.wr | state.wb;
    state.wBf ^= state.wb;
    state.wBf &= state.wz;
    state.wBf ^= state.wCa;
    state.wAM = state.wBf ^ state.wAM;
    state.wAM = ~state.wAM & state.wH;
    state.wAM = state.wBS ^ state.wAM;
    // wm is updated here and later gates wBT, wAS, wAU and wAW through AND.
    state.wm = state.wAM ^ state.wm;
    state.wBa &= ~state.wc;
    state.wBa = state.wBJ ^ state.wBa;
    state.wAC = state.wBa ^ state.wAC;
    state.wAC = state.wAe | state.wAC;
    state.wAC = state.wBu ^ state.wAC;
    // wL is updated and becomes the selector for the next block. A form like (x & wL) ^ y gives x
    // ^ y where wL is 1 and y where it is 0. For x = 1100, y = 1010 and wL = 0110, this is 0100 ^
    // 1010 = 1110.
    state.wL = state.wAC ^ state.wL;
    state.wAq &= state.wL;
    state.wAq = state.ws ^ state.wAq;
    state.wAq |= state.wAj;
    state.ws = state.wAx & state.wL;
    state.ws = state.wAn ^ state.ws;
    state.ws = state.wBA | state.ws;
    state.wBK &= state.wL;
    state.wBK = state.wAQ ^ state.wBK;
    // The complement here falls on the previous wAA, so lanes it had set are dropped before wL
    // selects.
    state.wAA = ~state.wAA & state.wL;
    state.wAA = state.wBy ^ state.wAA;
    state.wAw &= state.wL;
    state.wAw = state.wAy ^ state.wAw;
    state.wAw |= state.wAj;
    state.wAy = ~state.wBo & state.wL;
    state.wAy = state.wAB ^ state.wAy;
    state.ws = state.wAy ^ state.ws;
    state.wAx &= state.wL;
    state.wAx = state.wBO ^ state.wAx;
    state.wAx |= state.wBA;
    state.wBv &= state.wL;
    state.wBv = state.wAt ^ state.wBv;
    state.wBv &= ~state.wAj;
    state.wAG = ~state.wAG & state.wL;
    state.wAG = state.wAr ^ state.wAG;
    state.wAq = state.wAG ^ state.wAq;
    // wq absorbs the wAq and wAG chain. The block after it builds masks of wq with wG and wi.
    state.wq = state.wAq ^ state.wq;
    state.wAq = state.wG & state.wq;
    state.wCb = state.wAq ^ state.wCb;
    state.wCb |= state.wy;
    state.wAG = ~state.wAq & state.wG;
    state.wAG = ~state.wAG & state.wi;
    state.wAG = state.wAq ^ state.wAG;
    state.wAr = state.wi & state.wAq;
    state.wAt = state.wi & state.wq;
    state.wBO = ~state.wy & state.wAt;
    state.wBO = state.wCe ^ state.wBO;
    state.wAt |= state.wy;
    state.wAy = ~state.wq & state.wG;
    state.wAy = state.wAy ^ state.wi;
    state.wBF = state.wAy ^ state.wBF;
    state.wBF &= ~state.wa;
    state.wAB = ~state.wG & state.wq;
    state.wBy = state.wi & state.wAB;
    state.wBy = state.wAq ^ state.wBy;
    state.wBy |= state.wy;
    state.wBy = state.wAG ^ state.wBy;
    state.wBY = state.wAB ^ state.wBY;
    state.wAG = ~state.wy & state.wBY;
    state.wAG = state.wAs ^ state.wAG;
    state.wAG &= ~state.wa;
    state.wAG = state.wBO ^ state.wAG;
    state.wBY = ~state.wBY & state.wy;
    state.wBY = state.wAs ^ state.wBY;
    state.wBY |= state.wa;
    state.wBO = ~state.wa & state.wAB;
    state.wAB |= state.wy;
    // wAq is rebuilt as wG | wq only after its earlier value, wG & wq, has been consumed by the
    // wCb, wAG, wAr and wBy terms above. Reversing that order would change all four.
    state.wAq = state.wG | state.wq;
    state.wAQ = state.wAq ^ state.wi;
    state.wCb = state.wAQ ^ state.wCb;
    state.wAQ = ~state.wG & state.wAq;
    state.wBP = state.wAQ ^ state.wBP;
    state.wAn = state.wy | state.wBP;
    state.wAn = state.wAm ^ state.wAn;
    state.wAn &= ~state.wa;
    state.wBP |= state.wy;
    state.wBP = state.wAy ^ state.wBP;
    state.wBY = state.wBP ^ state.wBY;
    state.wBP = ~state.wAq & state.wi;
    state.wBP = state.wAq ^ state.wBP;
    state.wBP = ~state.wBP & state.wy;
    state.wBP = state.wCe ^ state.wBP;
    state.wBO = state.wBP ^ state.wBO;
    // wBP becomes wq ^ wG and is used for wCe, wAt, wBR and wAr before being reused again.
    state.wBP = state.wq ^ state.wG;
    state.wCe = state.wi & state.wBP;
    state.wCe = state.wAQ ^ state.wCe;
    state.wAB = state.wCe ^ state.wAB;
    state.wAB &= ~state.wa;
    state.wAB = state.wBy ^ state.wAB;
    state.wAt = state.wBP ^ state.wAt;
    state.wBF = state.wAt ^ state.wBF;
    state.wBR = state.wBP ^ state.wBR;
    state.wBR |= state.wa;
    state.wBR = state.wCb ^ state.wBR;
    state.wAr = state.wBP ^ state.wAr;
    state.wAr &= state.wy;
    state.wAr = state.wAs ^ state.wAr;
    state.wAn = state.wAr ^ state.wAn;
    state.wBl = state.wL & state.wBl;
    state.wBl = state.wBB ^ state.wBl;
    state.wAx = state.wBl ^ state.wAx;
    state.wBo = ~state.wBo & state.wL;
    state.wBo = state.wBD ^ state.wBo;
    state.wBo |= state.wBA;
    state.wBd = ~state.wBd & state.wL;
    state.wBd = state.wBk ^ state.wBd;
    state.wBd &= ~state.wAj;
    state.wBd = state.wAA ^ state.wBd;
    // ww is updated and selects terms for wD, wH and wZ through forms such as (~a & ww) ^ b. wAd
    // closes the group.
    state.ww = state.wBd ^ state.ww;
    state.wBh = ~state.wBh & state.ww;
    state.wBh = state.wBg ^ state.wBh;
    state.wD = state.wBh ^ state.wD;
    state.wAL &= state.ww;
    state.wAL = state.wBU ^ state.wAL;
    state.wH = state.wAL ^ state.wH;
    state.wBC = ~state.wBC & state.ww;
    state.wBC = state.wBI ^ state.wBC;
    state.wZ = state.wBC ^ state.wZ;
    state.wCf = ~state.wCf & state.ww;
    state.wCf = state.wBZ ^ state.wCf;
    state.wAd = state.wCf ^ state.wAd;
    state.wBn = ~state.wBn & state.wL;
    state.wBn = state.wBM ^ state.wBn;
    state.wBo = state.wBn ^ state.wBo;
    state.wBn = state.wAh & state.wBo;
    state.wBn = state.wAx ^ state.wBn;
    // wAk is updated and then gates many terms, mostly through its complement. ~wAk & x and x &
    // ~wAk have the same meaning; in a few terms, such as the wBp one, the complement falls on the
    // other operand instead.
    state.wAk = state.wBn ^ state.wAk;
    state.wBn = ~state.wAk & state.wCh;
    state.wBn = state.wAo ^ state.wBn;
    state.wBn = ~state.wBn & state.wM;
    state.wAo = ~state.wAk & state.wBq;
    state.wAo = state.wBG ^ state.wAo;
    state.wAT &= ~state.wAk;
    state.wAT = state.wAN ^ state.wAT;
    state.wAT = ~state.wAT & state.wM;
    state.wAJ &= ~state.wAk;
    state.wAJ = state.wBq ^ state.wAJ;
    state.wAN = state.wAk & ~state.wBp;
    state.wAN = state.wBr ^ state.wAN;
    state.wBV &= ~state.wAk;
    state.wBV = state.wE ^ state.wBV;
    state.wAT = state.wBV ^ state.wAT;
    // ORing with wU forces lanes where wU is set to all ones before the XOR into wl. In those
    // lanes wl is flipped regardless of the other operand.
    state.wAT |= state.wU;
    state.wBV = ~state.wAk & state.wBq;
    state.wBV = state.wCh ^ state.wBV;
    state.wBV &= state.wM;
    state.wBL = state.wAk | state.wBL;
    state.wBL = state.wAz ^ state.wBL;
    state.wBV = state.wBL ^ state.wBV;
    state.wAT = state.wBV ^ state.wAT;
    state.wl = state.wAT ^ state.wl;
    state.wAn &= ~state.wAk;
    state.wAn = state.wBY ^ state.wAn;
    // wF is updated and at once paired with wAd in its basic two-input functions. For wF = 1100
    // and wAd = 1010: OR 1110, wF & ~wAd 0100, AND 1000, wAd & ~wF 0010, XOR 0110.
    state.wF = state.wAn ^ state.wF;
    state.wAn = state.wF | state.wAd;
    state.wAT = ~state.wAd & state.wAn;
    state.wBV = state.wAd & state.wF;
    state.wBL = ~state.wBV & state.wAd;
    state.wAz = ~state.wAd & state.wF;
    state.wBG = state.wF ^ state.wAd;
    state.wBM = ~state.wF & state.wAd;
    state.wAS = ~state.wAk & state.wAS;
    state.wAS = state.wBe ^ state.wAS;
    state.wBe = state.wAk | state.wCi;
    state.wBe = state.wBw ^ state.wBe;
    state.wBe = ~state.wBe & state.wM;
    state.wBe = state.wAJ ^ state.wBe;
    state.wAG = state.wAk | state.wAG;
    state.wAG = state.wBF ^ state.wAG;
    // wAG is further mixed with wBA, the same field that served as a selector in the wL block.
    state.wAG ^= state.wBA;
    state.wBF = ~state.wa & state.wAk;
    state.wBF = state.wCh ^ state.wBF;
    state.wBF &= state.wM;
    state.wBF = state.wAN ^ state.wBF;
    // Where wU is set, the OR makes wBF all ones, so after the next XOR those lanes hold the
    // complement of wBe. Elsewhere they hold the gated term XOR wBe.
    state.wBF |= state.wU;
    state.wBF = state.wBe ^ state.wBF;
    state.wj = state.wBF ^ state.wj;
    state.wCd &= ~state.wAk;
    state.wCd = state.wAD ^ state.wCd;
    state.wCd = ~state.wCd & state.wM;
    state.wCd = state.wAo ^ state.wCd;
    state.wBc = state.wAk | state.wBc;
    state.wBc = state.wBp ^ state.wBc;
    state.wBn = state.wBc ^ state.wBn;
    state.wAB = ~state.wAB & state.wAk;
    state.wAB = state.wBY ^ state.wAB;
    state.wB = state.wAB ^ state.wB;
    state.wAB = ~state.wAk & state.wa;
    state.wAB = state.wBN ^ state.wAB;
    state.wAB = ~state.wAB & state.wM;
    state.wBO &= ~state.wAk;
    state.wBO = state.wBR ^ state.wBO;
    // wP is updated, and wH & wP is written into several fields (wBO, wBR, wBY, wBp, wAo) so that
    // each copy can be altered on its own later.
    state.wP = state.wBO ^ state.wP;
    state.wBO = state.wH & state.wP;
    state.wBR = state.wH & state.wP;
    state.wBN = ~state.wP & state.wH;
    state.wBY = state.wH & state.wP;
    state.wBc = ~state.wP & state.wH;
    // wP XOR (~wP & wH) equals wP | wH. For wP = 1100 and wH = 1010, this gives 0010 ^ 1100 =
    // 1110.
    state.wBc = state.wP ^ state.wBc;
    state.wBp = state.wH & state.wP;
    state.wAo = state.wH & state.wP;
    state.wBq = state.wAk | state.wBq;
    state.wBq = state.wAO ^ state.wBq;
    state.wAB = state.wBq ^ state.wAB;
    state.wAB &= ~state.wU;
    state.wAB = state.wCd ^ state.wAB;
    // wAj absorbs the chain. wAB then holds wAj ^ wF, which is masked by ~wx once wx has been
    // computed.
    state.wAj = state.wAB ^ state.wAj;
    state.wAB = state.wAj ^ state.wF;
    state.wBr = state.wAk | state.wBr;
    state.wBr = state.wCi ^ state.wBr;
    state.wBr = ~state.wBr & state.wM;
    state.wBr = state.wAS ^ state.wBr;
    state.wBr |= state.wU;
    state.wBr = state.wBn ^ state.wBr;
    // wBr ends up holding this value and later acts as a per-lane selector in the wR block.
    state.wBr ^= state.wAh;
    state.wBo |= state.wAh;
    state.wBo = state.wAx ^ state.wBo;
    // wAa is updated and combined with wC, wK, wS, wg and wAi in the block that follows.
    state.wAa = state.wBo ^ state.wAa;
    state.wBo = state.wC | state.wAa;
    state.wBo = ~state.wBo & state.wK;
    state.wBo = state.wAa ^ state.wBo;
    state.wAx = ~state.wC & state.wAa;
    state.wBn = ~state.wAx & state.wAa;
    state.wAS = state.wS | state.wBn;
    state.wCi = state.wK & state.wAx;
    state.wCi = state.wAx ^ state.wCi;
    state.wBW ^= state.wAx;
    state.wBW &= ~state.wS;
    state.wBW = state.wBt ^ state.wBW;
    state.wBW &= state.wg;
    state.wCd = state.wK & state.wAx;
    state.wBz = state.wAx ^ state.wBz;
    state.wBW = state.wBz ^ state.wBW;
    state.wBW &= ~state.wAi;
    state.wBz = ~state.wAa & state.wK;
    state.wAY = state.wAa ^ state.wAY;
    state.wAY &= ~state.wS;
    state.wAY = state.wAa ^ state.wAY;
    state.wAY &= state.wg;
    state.wAY = state.wBo ^ state.wAY;
    state.wAY |= state.wAi;
    state.wBo = ~state.wS & state.wAa;
    state.wBo = state.wCi ^ state.wBo;
    state.wBo &= state.wg;
    state.wBo = state.wBi ^ state.wBo;
    state.wBo |= state.wAi;
    state.wBi = ~state.wAa & state.wC;
    state.wBq = ~state.wBi & state.wK;
    state.wBq = state.wAa ^ state.wBq;
    state.wBq |= state.wS;
    state.wBq = state.wCd ^ state.wBq;
    state.wBq &= state.wg;
    state.wCd = ~state.wBi & state.wK;
    state.wCd &= ~state.wS;
    state.wAO = ~state.wS & state.wBi;
    state.wBi = state.wK & state.wBi;
    state.wBi = state.wC ^ state.wBi;
    state.wBi &= state.wS;
    state.wBi = ~state.wBi & state.wg;
    state.wAD = state.wC & state.wAa;
    state.wBF = state.wK & state.wAD;
    state.wBF = state.wAa ^ state.wBF;
    state.wBF &= ~state.wS;
    state.wBF = state.wCi ^ state.wBF;
    state.wBF = ~state.wBF & state.wg;
    state.wAD ^= state.wK;
    state.wAD &= state.wS;
    state.wAD = state.wBt ^ state.wAD;
    state.wAD &= state.wg;
    state.wBt = state.wC ^ state.wAa;
    state.wCi = ~state.wBt & state.wK;
    state.wCi = state.wBn ^ state.wCi;
    state.wAS = state.wCi ^ state.wAS;
    state.wAD = state.wAS ^ state.wAD;
    state.wAS = state.wBt ^ state.wK;
    state.wCi = state.wAS ^ state.wS;
    state.wBi = state.wCi ^ state.wBi;
    state.wAY = state.wBi ^ state.wAY;
    // wd absorbs the result, and wBc is immediately cleared in the lanes where the new wd is set.
    state.wd = state.wAY ^ state.wd;
    state.wBc &= ~state.wd;
    state.wAY = state.wd & state.wH;
    state.wBz = state.wBt ^ state.wBz;
    state.wCd = state.wBz ^ state.wCd;
    state.wBF = state.wCd ^ state.wBF;
    state.wBo = state.wBF ^ state.wBo;
    // wf is updated and paired with wZ. For wf = 1100 and wZ = 1010: XOR 0110, OR 1110, and both
    // wCd and wBz become wf & ~wZ = 0100. The AND is 1000, and wCi becomes wZ & ~wf = 0010.
    state.wf = state.wBo ^ state.wf;
    state.wBo = state.wf ^ state.wZ;
    state.wBF = state.wf | state.wZ;
    state.wCd = state.wBF & ~state.wZ;
    state.wBz = state.wf & ~state.wZ;
    state.wBi = state.wZ & state.wf;
    state.wCi = ~state.wBi & state.wZ;
    state.wBn = state.wK & state.wBt;
    state.wBn = state.wAx ^ state.wBn;
    state.wAO = state.wBn ^ state.wAO;
    state.wBn = state.wg & state.wAO;
    state.wBn = state.wAO ^ state.wBn;
    state.wBn |= state.wAi;
    state.wBn = state.wAD ^ state.wBn;
    // wx is updated, and its complement masks wAB on the next line.
    state.wx = state.wBn ^ state.wx;
    state.wAB &= ~state.wx;
    state.wBn = ~state.wBt & state.wK;
    state.wBn = state.wBt ^ state.wBn;
    state.wBn |= state.wS;
    state.wBn = state.wAS ^ state.wBn;
    state.wBq = state.wBn ^ state.wBq;
    state.wBW = state.wBq ^ state.wBW;
    // wr absorbs this block's result. Since wr is read near the top of the method, this value
    // shapes the next call.
    state.wr = state.wBW ^ state.wr;
    state.wBx = ~state.wBx & state.wL;
    state.wBx = state.wAE ^ state.wBx;
    state.wBv = state.wBx ^ state.wBv;
    // we is updated and drives everything through the wJ update; most terms mix we with wA, wQ and
    // wAg.
    state.we = state.wBv ^ state.we;
    state.wBT |= state.we;
    state.wBT = state.wBX ^ state.wBT;
    state.wBT = ~state.wBT & state.wm;
    // wBX marks the lanes where both wA and we are set, and wBv the lanes where we is set but wA
    // is not. Many later terms start from these two.
    state.wBX = state.wA & state.we;
    state.wBv = ~state.wBX & state.we;
    state.wBx = state.wQ | state.wBv;
    state.wBx = state.wBX ^ state.wBx;
    state.wAE = state.wAg | state.wBx;
    state.wBW = state.wAg | state.wBv;
    state.wAv = state.wBv ^ state.wAv;
    state.wBv ^= state.wQ;
    state.wBq = state.wQ | state.wBX;
    state.wBq = state.we ^ state.wBq;
    state.wAV = state.wBX ^ state.wAV;
    state.wAV = state.wAg | state.wAV;
    state.wAV = state.wBq ^ state.wAV;
    state.wBq = state.wQ | state.wBX;
    state.wBq = state.wBX ^ state.wBq;
    state.wBq = state.wAg | state.wBq;
    state.wBn = state.wQ | state.wBX;
    state.wAS = state.wAX & state.we;
    state.wAS = state.wCc ^ state.wAS;
    state.wAS = ~state.wAS & state.wm;
    state.wBt = ~state.wQ & state.we;
    state.wAD = state.wAg | state.wBt;
    state.wAD = state.wBv ^ state.wAD;
    state.wAX = ~state.we & state.wAX;
    state.wAX = state.wBH ^ state.wAX;
    state.wBT = state.wAX ^ state.wBT;
    state.wCc = state.we | state.wCc;
    state.wCc = state.wBm ^ state.wCc;
    state.wBm = ~state.we & state.wA;
    state.wAZ = state.we | state.wAZ;
    state.wAZ = state.wBQ ^ state.wAZ;
    state.wAS = state.wAZ ^ state.wAS;
    state.wBE &= state.we;
    state.wBE = state.wBH ^ state.wBE;
    state.wBH = state.wA ^ state.we;
    state.wBn = state.wBH ^ state.wBn;
    state.wBn &= ~state.wAg;
    state.wAZ = ~state.wQ & state.wBH;
    state.wAX = state.wQ | state.wBH;
    state.wAX = state.wBm ^ state.wAX;
    state.wAu = state.wAX ^ state.wAu;
    state.wAX = ~state.wQ & state.wBH;
    state.wAX = state.wA ^ state.wAX;
    state.wAU &= ~state.we;
    state.wAU = state.wBQ ^ state.wAU;
    state.wAU &= state.wm;
    state.wAU = state.wCc ^ state.wAU;
    state.wCc = ~state.wAU & state.wAg;
    state.wCc = state.wBT ^ state.wCc;
    // wAl absorbs this term. wAl is read as a mask at the top of the method, so this value takes
    // effect in the next call.
    state.wAl = state.wCc ^ state.wAl;
    state.wAU &= ~state.wAg;
    state.wAU = state.wBT ^ state.wAU;
    // wAb is updated. wAU, wBT and wCc all start as wAb | wD, and XOR with wD turns wCc into wAb &
    // ~wD.
    state.wAb = state.wAU ^ state.wAb;
    state.wAU = state.wAb | state.wD;
    state.wBT = state.wAb | state.wD;
    state.wCc = state.wAb | state.wD;
    state.wCc ^= state.wD;
    state.wBQ = state.wD ^ state.wAb;
    state.wAW &= ~state.we;
    state.wAW = state.wCg ^ state.wAW;
    state.wAW &= state.wm;
    state.wAW = state.wBE ^ state.wAW;
    state.wBE = state.wAg | state.wAW;
    state.wBE = state.wAS ^ state.wBE;
    // wJ is updated and combined with wd into several masks; some of them are further gated by wl.
    state.wJ = state.wBE ^ state.wJ;
    state.wBE = ~state.wJ & state.wd;
    state.wCg = ~state.wBE & state.wd;
    state.wBm = state.wJ & state.wd;
    state.wBv = ~state.wd & state.wJ;
    state.wAO = state.wd | state.wBv;
    state.wAx = state.wBv & state.wl;
    state.wBe = state.wl & state.wBv;
    state.wAN = state.wJ ^ state.wd;
    state.wCh = state.wJ | state.wd;
    state.wAJ = ~state.wCh & state.wl;
    state.wBw = ~state.wCh & state.wl;
    state.wCf = state.wl & state.wCh;
    // The same wAW fed wBE through OR with wAg just above; here it is ANDed with wAg before
    // reaching wX. wX is not read anywhere else in this method.
    state.wAW = state.wAW & state.wAg;
    state.wAW = state.wAS ^ state.wAW;
    state.wX = state.wAW ^ state.wX;
    state.wAW = ~state.wQ & state.we;
    state.wAW = state.wBH ^ state.wAW;
    state.wBq = state.wAW ^ state.wBq;
    state.wAW = ~state.wA & state.we;
    state.wAS = ~state.wQ & state.wAW;
    state.wAS = state.wBX ^ state.wAS;
    state.wBZ = ~state.wQ & state.wAW;
    state.wBZ = state.wAW ^ state.wBZ;
    state.wBn = state.wBZ ^ state.wBn;
    state.wAW = ~state.wQ & state.wAW;
    state.wAW = state.wBH ^ state.wAW;
    state.wAE = state.wAW ^ state.wAE;
    state.wAW = ~state.wQ & state.we;
    state.wAW = state.wBX ^ state.wAW;
    state.wAW &= ~state.wAg;
    state.wBX = state.we | state.wA;
    state.wAW = state.wBX ^ state.wAW;
    // wBX ^ (wBX & ~wQ) equals wBX & wQ. For wBX = 1100 and wQ = 1010, the masked part is 0100,
    // and XOR with 1100 leaves 1000.
    state.wBH = state.wBX & ~state.wQ;
    state.wBH = state.wBX ^ state.wBH;
    state.wBH = state.wAg & state.wBH;
    state.wBH = state.wBt ^ state.wBH;
    state.wBt = state.wQ | state.wBX;
    state.wBt = state.wBX ^ state.wBt;
    state.wBZ = state.wAg | state.wBt;
    state.wBZ = state.wBx ^ state.wBZ;
    state.wBW = state.wBt ^ state.wBW;
    state.wBx = state.wBt & state.wAg;
    state.wBC = state.wBX & ~state.we;
    state.wAH = state.wBC ^ state.wAH;
    state.wBx = state.wBC ^ state.wBx;
    state.wBC = state.wAg | state.wBC;
    state.wBC = state.wBt ^ state.wBC;
    state.wAZ = state.wBX ^ state.wAZ;
    state.wAZ = state.wAg | state.wAZ;
    state.wAZ = state.wAv ^ state.wAZ;
    state.wAP = ~state.wAP & state.wL;
    state.wAP = state.wAK ^ state.wAP;
    state.wAw = state.wAP ^ state.wAw;
    // wc is updated, and the block builds masks of it with wO, wy, wG and wk.
    state.wc = state.wAw ^ state.wc;
    state.wAw = ~state.wc & state.wA;
    state.wAw = state.wc ^ state.wAw;
    state.wAP = ~state.wO & state.wc;
    state.wAK = state.wc ^ state.wO;
    state.wAv = ~state.wy & state.wc;
    state.wBX = ~state.wO & state.wAv;
    state.wBs = state.wAv ^ state.wBs;
    state.wBs = ~state.wBs & state.wG;
    state.wAv = ~state.wk & state.wc;
    state.wBt = state.wO | state.wc;
    state.wBI = state.wy & state.wc;
    state.wAL = ~state.wO & state.wBI;
    state.wBX = state.wBI ^ state.wBX;
    state.wBX = state.wG | state.wBX;
    state.wBt = state.wBI ^ state.wBt;
    state.wBt = state.wBt ^ state.wG;
    state.wBU = ~state.wBI & state.wc;
    state.wBh = state.wO | state.wBU;
    state.wBg = ~state.wG & state.wBh;
    state.wBh = state.wBh | state.wG;
    state.wAP = state.wBU ^ state.wAP;
    state.wBd = ~state.wG & state.wBI;
    state.wAA = ~state.wG & state.wc;
    state.wBk = ~state.wc & state.wy;
    state.wBl = ~state.wO & state.wBk;
    state.wBB = ~state.wO & state.wBk;
    state.wBB = state.wc ^ state.wBB;
    state.wBB &= state.wG;
    state.wBB = state.wBU ^ state.wBB;
    state.wAR = state.wBk ^ state.wAR;
    state.wAR &= ~state.wG;
    state.wBk = state.wy | state.wc;
    state.wBl = state.wBk ^ state.wBl;
    state.wAA = state.wBl ^ state.wAA;
    state.wBl = state.wO | state.wBk;
    state.wBl = state.wBI ^ state.wBl;
    state.wBl |= state.wG;
    state.wBl = state.wBk ^ state.wBl;
    state.wBk = state.wO | state.wBk;
    state.wBs = state.wBk ^ state.wBs;
    state.wBd = state.wBk ^ state.wBd;
    state.wBk |= state.wG;
    state.wBI = ~state.wO & state.wc;
    state.wAr = ~state.wG & state.wBI;
    state.wAr = state.wAK ^ state.wAr;
    state.wAK = state.wy ^ state.wc;
    state.wAs = state.wO | state.wAK;
    state.wAs |= state.wG;
    state.wBP = state.wO | state.wAK;
    state.wBP = state.wc ^ state.wBP;
    state.wAs = state.wBP ^ state.wAs;
    state.wn = state.wAK ^ state.wn;
    state.wBk = state.wn ^ state.wBk;
    state.wn = ~state.wO & state.wAK;
    state.wn &= state.wG;
    state.wn = state.wBI ^ state.wn;
    state.wAp = state.wAK ^ state.wAp;
    state.wAR = state.wAp ^ state.wAR;
    state.wAL = state.wAK ^ state.wAL;
    state.wBX = state.wAL ^ state.wBX;
    // wAK held wy ^ wc from just above; XOR with wO makes it the three-way parity before it is
    // folded into wBg.
    state.wAK = state.wAK ^ state.wO;
    state.wBg = state.wAK ^ state.wBg;
    // The old wBj is read here, so this chain also carries state in from before the call.
    state.wBj &= ~state.wL;
    state.wBj = state.wBD ^ state.wBj;
    state.wBA = ~state.wBA & state.wBj;
    state.wBA = state.wBK ^ state.wBA;
    state.wBK = state.wAh & state.wBA;
    state.wBK = state.ws ^ state.wBK;
    // wI is updated, and the block pairs it with wA, wc and wk, gated by wY, wAI and wBb.
    state.wI = state.wBK ^ state.wI;
    state.wAZ = state.wI | state.wAZ;
    state.wAZ = state.wAH ^ state.wAZ;
    state.wBC = ~state.wI & state.wBC;
    state.wBC = state.wBx ^ state.wBC;
    state.wBC = ~state.wBC & state.wY;
    state.wBx = state.wA & state.wI;
    state.wAH = state.wBx & ~state.wk;
    state.wBK = state.wI | state.wc;
    state.wBj = state.wBK | state.wk;
    state.wBD = state.wBK & ~state.wc;
    state.wAK = state.wA & ~state.wBD;
    state.wAL = ~state.wBD & state.wA;
    state.wBD = state.wA & ~state.wBD;
    state.wBD = state.wc ^ state.wBD;
    state.wBD &= ~state.wk;
    state.wAp = ~state.wBK & state.wA;
    state.wAp = state.wk | state.wAp;
    state.wBI = state.wc & state.wI;
    state.wAL = state.wBI ^ state.wAL;
    state.wBP = ~state.wk & state.wAL;
    state.wCb = state.wc & ~state.wBI;
    state.wAt = state.wA & state.wBI;
    state.wAt = state.wBI ^ state.wAt;
    state.wBj = state.wAt ^ state.wBj;
    state.wBW = ~state.wI & state.wBW;
    state.wBW = state.wAD ^ state.wBW;
    state.wBW = ~state.wBW & state.wY;
    state.wBW = state.wAZ ^ state.wBW;
    // wV is updated. wV masks several terms at the top of the method, so this value takes effect
    // in the next call.
    state.wV = state.wBW ^ state.wV;
    state.wBW = state.wV & state.wAn;
    state.wAX = ~state.wI & state.wAX;
    state.wAX = state.wBH ^ state.wAX;
    state.wAX = ~state.wAX & state.wY;
    state.wBH = state.wI & ~state.wc;
    state.wAZ = state.wA & state.wBH;
    state.wAZ = state.wBI ^ state.wAZ;
    state.wAH = state.wAZ ^ state.wAH;
    state.wAH &= state.wAI;
    state.wAH = state.wBj ^ state.wAH;
    state.wAH &= ~state.wBb;
    state.wAZ = state.wAI & state.wAZ;
    state.wBj = state.wA & state.wBH;
    state.wBj = state.wBK ^ state.wBj;
    state.wBj |= state.wk;
    state.wBj = state.wAw ^ state.wBj;
    state.wBj = ~state.wBj & state.wAI;
    state.wAS = state.wI | state.wAS;
    state.wAS = state.wBq ^ state.wAS;
    state.wAX = state.wAS ^ state.wAX;
    // wv is updated. wAS and wAX both receive the same mask: the wD lanes where wf and wv agree.
    state.wv = state.wAX ^ state.wv;
    state.wAX = state.wf ^ state.wv;
    state.wAS = ~state.wAX & state.wD;
    state.wAX = ~state.wAX & state.wD;
    state.wBq = ~state.wf & state.wv;
    state.wBq = state.wf ^ state.wBq;
    state.wAw = ~state.wI & state.wA;
    state.wAw = state.wBI ^ state.wAw;
    state.wBP = state.wAw ^ state.wBP;
    state.wBP = ~state.wBP & state.wAI;
    state.wAw = ~state.wI & state.wA;
    state.wAw = state.wc ^ state.wAw;
    state.wAw &= ~state.wk;
    state.wAw = state.wAL ^ state.wAw;
    state.wAw &= state.wAI;
    state.wAL = ~state.wI & state.wc;
    state.wBI = state.wA & state.wAL;
    state.wBI = state.wI ^ state.wBI;
    state.wBI |= state.wk;
    state.wBK = state.wAL ^ state.wA;
    state.wAD = state.wk & state.wBK;
    state.wAD = state.wBx ^ state.wAD;
    state.wAD &= state.wAI;
    state.wBx = ~state.wk & state.wBK;
    state.wAv = state.wBK ^ state.wAv;
    state.wAw = state.wAv ^ state.wAw;
    state.wAw &= ~state.wBb;
    state.wAL = state.wA & state.wAL;
    state.wBI = state.wAL ^ state.wBI;
    state.wBI &= state.wAI;
    state.wAL = state.wI ^ state.wc;
    state.wAv = state.wA & ~state.wAL;
    state.wAv = state.wBH ^ state.wAv;
    state.wAv &= state.wk;
    state.wAv = state.wAt ^ state.wAv;
    state.wAv = ~state.wAv & state.wAI;
    state.wBx = state.wAL ^ state.wBx;
    state.wAD = state.wBx ^ state.wAD;
    state.wAD |= state.wBb;
    state.wBx = state.wAL ^ state.wk;
    state.wBP = state.wBx ^ state.wBP;
    state.wAw = state.wBP ^ state.wAw;
    // wN is updated and then combined with wF, wV, wAl, wAj and wx. wN is also read at the top of
    // the method.
    state.wN = state.wAw ^ state.wN;
    state.wAw = state.wN | state.wF;
    state.wAw &= ~state.wV;
    state.wBP = state.wF & ~state.wN;
    state.wBW = state.wBP ^ state.wBW;
    state.wBW = ~state.wBW & state.wAl;
    state.wBP = state.wN | state.wF;
    state.wBP = state.wAn ^ state.wBP;
    state.wBx = state.wBP & state.wV;
    state.wBP &= state.wV;
    state.wAt = state.wN | state.wF;
    state.wAt = state.wBV ^ state.wAt;
    state.wBH = state.wV & ~state.wAt;
    state.wBG = state.wN | state.wBG;
    state.wBG = state.wF ^ state.wBG;
    state.wBy = state.wAj & ~state.wN;
    state.wBy = state.wAj ^ state.wBy;
    state.wCe = ~state.wF & state.wBy;
    state.wAQ = ~state.wx & state.wBy;
    state.wAq = ~state.wN & state.wAn;
    state.wAq = state.wAT ^ state.wAq;
    state.wBP = state.wAq ^ state.wBP;
    state.wBP = ~state.wBP & state.wAl;
    state.wAq = state.wN | state.wAj;
    state.wAq = state.wAj ^ state.wAq;
    state.wAy = state.wAq & state.wF;
    state.wAq &= state.wF;
    state.wAm = state.wN | state.wBL;
    state.wAC = state.wV | state.wAm;
    state.wAC = state.wAt ^ state.wAC;
    state.wBW = state.wAC ^ state.wBW;
    state.wBx = state.wAm ^ state.wBx;
    state.wBx = ~state.wBx & state.wAl;
    state.wBL = state.wN | state.wBL;
    state.wBL = state.wAn ^ state.wBL;
    state.wBH = state.wBL ^ state.wBH;
    state.wAm = state.wF & ~state.wN;
    state.wAm = state.wBM ^ state.wAm;
    state.wAm &= ~state.wV;
    state.wAm = state.wBL ^ state.wAm;
    state.wAm = state.wAm & state.wAl;
    state.wAC = state.wAz & ~state.wN;
    state.wAC = state.wAd ^ state.wAC;
    state.wAw = state.wAC ^ state.wAw;
    state.wBP = state.wAw ^ state.wBP;
    state.wAw = ~state.wN & state.wAz;
    state.wAt = state.wN | state.wAj;
    state.wAt = ~state.wAt & state.wF;
    state.wAt = state.wx | state.wAt;
    state.wBu = state.wN | state.wAn;
    state.wAe = state.wN | state.wAT;
    state.wAe = state.wBV ^ state.wAe;
    state.wAe = ~state.wAe & state.wV;
    state.wAe = state.wBu ^ state.wAe;
    state.wAm = state.wAe ^ state.wAm;
    state.wAn ^= state.wN;
    state.wAn &= state.wV;
    state.wAe = state.wN | state.wAT;
    state.wAe = state.wAT ^ state.wAe;
    state.wAn = state.wAe ^ state.wAn;
    state.wAn = state.wAn & state.wAl;
    state.wBu = state.wAe & ~state.wV;
    state.wBu = state.wBL ^ state.wBu;
    state.wBx = state.wBu ^ state.wBx;
    state.wAz = ~state.wN & state.wAz;
    state.wAz = state.wBV ^ state.wAz;
    state.wBV = ~state.wAz & state.wV;
    state.wBV = state.wBG ^ state.wBV;
    state.wBG = state.wN | state.wAd;
    state.wBG = ~state.wBG & state.wV;
    state.wBG = state.wAC ^ state.wBG;
    state.wAn = state.wBG ^ state.wAn;
    state.wBG = state.wN | state.wAj;
    state.wAC = ~state.wN & state.wV;
    state.wAC = state.wAw ^ state.wAC;
    state.wAC = ~state.wAC & state.wAl;
    state.wAC = state.wBV ^ state.wAC;
    state.wBV = state.wAj ^ state.wN;
    state.wCe = state.wBV ^ state.wCe;
    state.wCe = state.wx | state.wCe;
    state.wAT ^= state.wN;
    state.wAT &= state.wV;
    state.wAT = state.wAe ^ state.wAT;
    state.wAT = ~state.wAT & state.wAl;
    state.wAT = state.wBH ^ state.wAT;
    state.wBH = state.wBM ^ state.wN;
    state.wBH = ~state.wBH & state.wV;
    state.wBH = state.wAz ^ state.wBH;
    state.wBH &= state.wAl;
    state.wBM &= ~state.wN;
    state.wBM = state.wF ^ state.wBM;
    state.wBM = ~state.wBM & state.wV;
    state.wBH = state.wBM ^ state.wBH;
    state.wBM = state.wAj & ~state.wN;
    state.wBM = state.wF | state.wBM;
    state.wBM = state.wBV ^ state.wBM;
    state.wBM = state.wx | state.wBM;
    state.wAK = state.wAL ^ state.wAK;
    state.wAp = state.wAK ^ state.wAp;
    state.wBj = state.wAp ^ state.wBj;
    state.wAp = state.wk & state.wAL;
    state.wAp = state.wBK ^ state.wAp;
    state.wBI = state.wAp ^ state.wBI;
    state.wAD = state.wBI ^ state.wAD;
    // wR is updated, and the block builds terms with wf, wZ and wBi, selected per lane by wBr and
    // wJ and finally by wB.
    state.wR = state.wAD ^ state.wR;
    state.wAD = ~state.wR & state.wBF;
    state.wBI = ~state.wR & state.wBF;
    state.wBI = state.wCd ^ state.wBI;
    state.wAp = state.wBr & state.wBI;
    state.wBK = ~state.wR & state.wBi;
    state.wBK = state.wBr & state.wBK;
    state.wAK = ~state.wR & state.wBz;
    state.wAK = state.wCi ^ state.wAK;
    // The complement falls on the wAK term, so wAK keeps wJ lanes only where that term is 0.
    state.wAK = state.wJ & ~state.wAK;
    state.wAz = state.wR | state.wf;
    state.wAz = state.wZ ^ state.wAz;
    state.wAz = state.wBr & state.wAz;
    state.wAe = ~state.wR & state.wf;
    state.wAe = state.wZ ^ state.wAe;
    state.wAw = ~state.wR & state.wf;
    state.wAw = state.wBF ^ state.wAw;
    state.wAw = state.wBr & state.wAw;
    state.wBu = ~state.wR & state.wf;
    state.wBu = state.wCd ^ state.wBu;
    state.wAw = state.wBu ^ state.wAw;
    state.wAw = ~state.wAw & state.wJ;
    state.wBu = state.wR | state.wBi;
    state.wBL = state.wBr & ~state.wBu;
    state.wBa = state.wBz ^ state.wR;
    state.wBK = state.wBa ^ state.wBK;
    state.wBa = ~state.wR & state.wBF;
    state.wBa = state.wf ^ state.wBa;
    state.wBa |= state.wBr;
    state.wBa = state.wAe ^ state.wBa;
    state.wBJ = state.wBo ^ state.wR;
    state.wBJ = state.wBr & state.wBJ;
    state.wBJ = state.wAD ^ state.wBJ;
    state.wBJ = ~state.wBJ & state.wJ;
    state.wBJ = state.wBa ^ state.wBJ;
    state.wBa = state.wR | state.wBo;
    state.wBa = state.wBr & state.wBa;
    state.wBa = state.wBI ^ state.wBa;
    state.wAK = state.wBa ^ state.wAK;
    state.wBa = ~state.wR & state.wf;
    state.wBa = state.wBo ^ state.wBa;
    state.wBa = ~state.wBa & state.wBr;
    state.wBz = ~state.wR & state.wBz;
    state.wBz = state.wBF ^ state.wBz;
    state.wBF = state.wR | state.wf;
    state.wBF = state.wBi ^ state.wBF;
    state.wBF |= state.wBr;
    state.wBF = state.wBu ^ state.wBF;
    state.wBF = state.wJ & state.wBF;
    state.wBF = state.wBK ^ state.wBF;
    // Lanes where wB is clear are forced to 0 before wBF is mixed with wAw and wAI.
    state.wBF = ~state.wBF & state.wB;
    state.wCd = state.wR | state.wCd;
    state.wCd = state.wBi ^ state.wCd;
    state.wAp = state.wCd ^ state.wAp;
    state.wCd = state.wCi ^ state.wR;
    state.wBK = state.wBr & state.wCd;
    state.wBK = state.wAe ^ state.wBK;
    state.wAe = state.wCd ^ state.wBr;
    state.wAw = state.wAe ^ state.wAw;
    state.wBF = state.wAw ^ state.wBF;
    state.wBF ^= state.wAI;
    state.wCd = ~state.wCd & state.wBr;
    state.wCd = state.wBz ^ state.wCd;
    state.wCd = state.wJ & state.wCd;
    state.wCd = state.wCi ^ state.wCd;
    state.wCd = ~state.wCd & state.wB;
    state.wCi = ~state.wR & state.wf;
    state.wCi = state.wf ^ state.wCi;
    state.wBa = state.wCi ^ state.wBa;
    state.wBa = ~state.wBa & state.wJ;
    state.wBa = state.wAp ^ state.wBa;
    state.wCd = state.wBa ^ state.wCd;
    // wU absorbs the gated wCd chain. wU was used as an OR gate earlier in this method, so the new
    // value applies from the next call.
    state.wU = state.wCd ^ state.wU;
    state.wCd = state.wR | state.wZ;
    state.wCd = state.wBi ^ state.wCd;
    state.wAz = state.wCd ^ state.wAz;
    state.wAz = ~state.wAz & state.wJ;
    state.wAz = state.wBK ^ state.wAz;
    state.wAz &= state.wB;
    state.wAz = state.wBJ ^ state.wAz;
    // wg is updated last in its chain. wg was read heavily in the wAi and wAa blocks, so the
    // change shows up in the next call.
    state.wg = state.wAz ^ state.wg;
    state.wAz = state.wR | state.wf;
    state.wBL = state.wAz ^ state.wBL;
    state.wBo = ~state.wR & state.wBo;
    state.wBo = state.wJ & state.wBo;
    state.wBo = state.wBL ^ state.wBo;
    state.wBo &= state.wB;
    state.wBo = state.wAK ^ state.wBo;
    // wu absorbs the wBo chain, which was gated by wJ and wB.
    state.wu = state.wBo ^ state.wu;
    state.wAL = state.wA & state.wAL;
    state.wAL = state.wCb ^ state.wAL;
    state.wAZ = state.wAL ^ state.wAZ;
    state.wAZ |= state.wBb;
    state.wAZ = state.wBj ^ state.wAZ;
    // wT is updated. The remaining steps derive wAZ, wBj, wAL and wCb from wT, wD and wAb, and
    // these are left in the shared state when the method returns.
    state.wT = state.wAZ ^ state.wT;
    state.wAZ = state.wT | state.wD;
    state.wBj = state.wAb | state.wAZ;
    state.wBj ^= state.wD;
    state.wAL = state.wAb | state.wT;
    // wT ^ (wAb | wT) equals wAb & ~wT. For wAb = 1100 and wT = 1010, the OR is 1110 and XOR
    // leaves 0100.
    state.wAL = state.wT ^ state.wAL;
    // This is the mirror of the previous mask: lanes where wT is set and wAb is clear. For the
    // same values it gives 0010.
    state.wCb = state.wT & ~state.wAb;
  }
}

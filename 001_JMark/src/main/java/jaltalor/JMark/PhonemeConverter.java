/*
 * Scans a word for its first vowel and codes it in stages: the letters before the vowel, up to two
 * apostrophe tones, the letter after the vowel and an optional trailing 's'. The results go into
 * fields such as primaryCode, modifier, vowelMark, endCode, leadTone, trailTone, nasalCode and
 * suffixCode. step uses wordGroup to choose which word offsets to handle. For each offset, process
 * calls copyChars with word and the target slot's description, reads word, runs the stages and
 * ends in emit. emit keeps the field codes (mode 1), or, when a stage set needsBuffer because the
 * word did not fit the pattern, calls fillBuffer to rebuild the whole word as counted groups in
 * the static outBuffer (mode 2). All per-word fields are shared instance state, so one process
 * call must finish before the next begins.
 */
package jaltalor.JMark;

// Converts a transliterated word into phoneme codes.
public class PhonemeConverter extends ProcessorWorkload {

    //phoneme code constants
    static final int CODE_244 = 1;
    /**
     * The methods of this class use literal numbers rather than these names, so changing a
     * constant here changes none of their results.
     */
    static final int CODE_245 = 2;
    static final int CODE_246 = 3;
    static final int CODE_247 = 4;
    static final int CODE_248 = 5;
    static final int CODE_249 = 6;
    static final int CODE_250 = 7;
    static final int CODE_251 = 8;
    static final int CODE_252 = 9;
    static final int CODE_253 = 10;
    static final int CODE_254 = 11;
    static final int CODE_255 = 12;
    static final int CODE_256 = 13;
    static final int CODE_257 = 14;
    static final int CODE_258 = 15;
    static final int CODE_259 = 16;
    static final int CODE_260 = 17;
    static final int CODE_261 = 18;
    static final int CODE_262 = 19;
    static final int CODE_263 = 20;
    static final int CODE_264 = 21;
    static final int CODE_265 = 22;
    static final int CODE_266 = 23;
    static final int CODE_267 = 24;
    static final int CODE_268 = 25;
    static final int CODE_269 = 26;
    static final int CODE_270 = 27;
    static final int CODE_271 = 28;
    static final int CODE_272 = 29;
    /**
     * CODE_273 repeats the value 29 of CODE_272, so the two cannot be told apart by value.
     */
    static final int CODE_273 = 29;
    static final int CODE_274 = 30;
    static final int CODE_275 = 31;
    static final int CODE_276 = 32;
    static final int CODE_277 = 33;
    static final int CODE_278 = 34;
    static final int CODE_279 = 35;
    static final int CODE_280 = 36;
    static final int CODE_281 = 37;
    static final int CODE_282 = 38;
    static final int CODE_283 = 39;
    static final int CODE_284 = 40;
    static final int CODE_285 = 41;
    static final int CODE_286 = 45;
    static final int CODE_287 = 46;
    static final int CODE_288 = 47;
    static final int CODE_289 = 48;
    static final int CODE_290 = 49;
    static final int CODE_291 = 50;
    static final int CODE_292 = 51;
    static final int CODE_293 = 52;
    static final int CODE_294 = 53;
    static final int CODE_295 = 54;
    static final int CODE_296 = 55;
    static final int CODE_297 = 56;
    static final int CODE_298 = 57;
    static final int CODE_299 = 58;
    static final int CODE_300 = 59;
    static final int CODE_301 = 60;
    static final int CODE_302 = 61;
    static final int CODE_303 = 62;
    static final int CODE_304 = 63;
    static final int CODE_305 = 64;
    static final int CODE_306 = 65;
    static final int CODE_307 = 66;
    static final int CODE_308 = 67;
    static final int CODE_309 = 68;
    static final int CODE_310 = 69;
    static final int CODE_311 = 70;
    static final int CODE_312 = 71;
    static final int CODE_313 = 72;
    static final int CODE_314 = 73;
    static final int CODE_315 = 74;
    static final int CODE_316 = 75;
    static final int CODE_317 = 76;
    static final int CODE_318 = 77;
    static final int CODE_319 = 78;
    static final int CODE_320 = 79;
    static final int CODE_321 = 80;
    static final int CODE_322 = 81;
    static final int CODE_323 = 82;
    static final int CODE_324 = 83;
    static final int CODE_325 = 84;
    static final int CODE_326 = 85;
    static final int CODE_327 = 86;
    static final int CODE_328 = 87;
    static final int CODE_329 = 88;
    static final int CODE_330 = 89;
    static final int CODE_331 = 90;
    static final int CODE_332 = 91;
    static final int CODE_333 = 92;
    static final int CODE_334 = 93;
    static final int CODE_335 = 95;
    static final int CODE_336 = 96;
    static final int CODE_337 = 97;
    static final int CODE_338 = 100;
    static final int CODE_339 = 101;
    static final int CODE_340 = 102;
    static final int CODE_341 = 103;
    static final int CODE_342 = 104;
    static final int CODE_343 = 105;
    static final int CODE_344 = 106;
    static final int CODE_345 = 107;
    static final int CODE_346 = 108;
    static final int CODE_347 = 109;
    static final int CODE_348 = 110;
    static final int CODE_349 = 111;
    static final int CODE_350 = 112;
    static final int CODE_351 = 113;
    static final int CODE_352 = 114;
    static final int CODE_353 = 115;
    static final int CODE_354 = 116;
    static final int CODE_355 = 117;
    static final int CODE_356 = 118;
    static final int CODE_357 = 119;
    static final int CODE_358 = 120;
    static final int CODE_359 = 121;
    static final int CODE_360 = 122;
    static final int CODE_361 = 123;
    static final int CODE_362 = 124;
    static final int CODE_363 = 125;
    static final int CODE_364 = 126;
    static final int CODE_365 = 127;
    static final int CODE_366 = 128;
    static final int CODE_367 = 130;
    static final int CODE_368 = 131;
    static final int CODE_369 = 132;
    static final int CODE_370 = 133;
    static final int CODE_371 = 134;
    static final int CODE_372 = 135;
    static final int CODE_373 = 136;
    static final int CODE_374 = 137;
    static final int CODE_375 = 138;
    static final int CODE_376 = 141;
    static final int CODE_377 = 142;
    static final int CODE_378 = 143;
    static final int CODE_379 = 144;
    static final int CODE_380 = 145;
    static final int CODE_381 = 146;
    static final int CODE_382 = 147;
    static final int CODE_383 = 148;
    /**
     * CODE_384 to CODE_389 reuse 130, 132, 133, 135, 136 and 134, the values of CODE_367,
     * CODE_369, CODE_370, CODE_372, CODE_373 and CODE_371.
     */
    static final int CODE_384 = 130;
    static final int CODE_385 = 132;
    static final int CODE_386 = 133;
    static final int CODE_387 = 135;
    static final int CODE_388 = 136;
    static final int CODE_389 = 134;
    static final int CODE_390 = 200;
    static final int CODE_391 = 201;
    static final int CODE_392 = 202;
    static final int CODE_393 = 203;
    static final int CODE_394 = 204;
    static final int CODE_395 = 205;
    static final int CODE_396 = 206;
    static final int CODE_397 = 218;
    static final int CODE_398 = 255;
    /**
     * CODE_399 to CODE_405 also repeat earlier values, for example 4 as in CODE_247 and 29 as in
     * CODE_272.
     */
    static final int CODE_399 = 4;
    static final int CODE_400 = 16;
    static final int CODE_401 = 18;
    static final int CODE_402 = 23;
    static final int CODE_403 = 29;
    static final int CODE_404 = 73;
    static final int CODE_405 = 83;

    //glide letters, vowel letters and the codes of the vowels
    short[] glideChars = {'y', 'r', 'l', 'w', 'h'};
    /**
     * vowelChars and vowelCodes are index-aligned, so the vowel at position i maps to
     * vowelCodes[i]: 'i' gives 130 and 'a' gives the space character, 32. A char is compared with
     * these short entries after numeric promotion.
     */
    short[] vowelChars = {'a', 'i', 'u', 'e', 'o'};
    short[] vowelCodes = {' ', 130, 132, 133, 135};
    short spare;

    /**
     * Static, so every instance shares this one 32-entry buffer, and each fillBuffer call
     * overwrites the previous word's groups.
     */
    static char[] outBuffer = new char[32];

    /**
     * The static block fills all 21 entries with CharPair objects; step rewrites entries 0 to 11
     * on each call and leaves the rest as created.
     */
    static CharPair[] slots = new CharPair[21];

    char endCode; //prefix letter (', g, d, b, m)
    char vowelMark; //s,r,l
    /**
     * Code of the consonant or letter group just before the vowel; '(' marks a word that starts
     * with its vowel.
     */
    char primaryCode;
    /**
     * Glide code set by setModifier (33 for 'y', 34 'r', 35 'l', 39 'h', 29 'w'); setRModifier can
     * turn it into the pair 34 plus modifierArg 29.
     */
    char modifier;
    char modifierArg;
    /**
     * Holds vowelCode of the last character the vowel search examined, so it ends as the found
     * vowel's code or 0.
     */
    char matchCode;
    char nasalCode; //letter after the vowel
    char suffixCode; //second suffix 's'
    char leadTone; //vowel after the first apostrophe
    char trailTone; //vowel after the second apostrophe

    /**
     * Number of letters in the group before the vowel, written by skipCodeAt, setRModifier,
     * setLModifier and process; reset leaves it alone, and each use writes it before reading it.
     */
    public int skipCount;

    char mode; //0 = reset, 1 = emitted directly, 2 = buffer filled

    /**
     * Set to 1 by any stage that meets a shape it cannot code into fields, and emit then calls
     * fillBuffer; process clears it itself because reset does not.
     */
    short needsBuffer;
    /**
     * Number of characters the last phonemeAt call consumed; fillBuffer advances its position by
     * this amount.
     */
    short charWidth;

    /**
     * Zero-terminated, so matches can stop at its end.
     */
    static char[] suffixChars;

    static {
        for (int i = 0; i < 21; ++i) {
            slots[i] = new CharPair();
        }
        suffixChars = new char[]{'b', 's', 'g', 'r', 'u', 'b', 's', '\0'};
    };

    public void step(TestSlot[] targets, TestSlot[] sources) {
        // The base index is read once, before wordOffset advances, so every process call in one
        // step uses the same base. After any earlier step wordOffset is below 61, so the largest
        // index reached is 60 + 18 = 78 and targets and sources need at least 79 entries.
        final int baseIndex = wordOffset;
        // Entries 0 to 11 are set to fixed pairs at the start of every step, before any word is
        // processed.
        slots[0].first = '\u0081';
        slots[0].second = '\u00c8';
        slots[1].first = '\u0083';
        slots[1].second = '\u00c9';
        slots[2].first = '\u0085';
        slots[2].second = '\u00ca';
        slots[3].first = '\u0087';
        slots[3].second = '\u00cb';
        slots[4].first = '\u0091';
        slots[4].second = '\n';
        slots[5].first = '\u0097';
        slots[5].second = '\u00da';
        slots[6].first = '\u0099';
        slots[6].second = '$';
        slots[7].first = '\u009d';
        slots[7].second = '%';
        slots[8].first = '\u00a4';
        slots[8].second = '\t';
        slots[9].first = 'v';
        slots[9].second = '\u001d';
        slots[10].first = 'q';
        slots[10].second = ']';
        slots[11].first = 0;
        slots[11].second = 0;
        //cycle through three groups of words
        switch (wordGroup) {
            // wordGroup runs 0, 1, then any other value, then back to 0, so each group of word
            // offsets is processed once every three steps: 0, 2, 6, 8, then 7, 9, then 18.
            case 0:
                wordGroup = 1;
                // Each process call resets and rebuilds the per-word fields and, when needed,
                // outBuffer, so only the last word handled in a step leaves its result in that
                // shared state.
                process(baseIndex, targets, sources);
                process(baseIndex + 2, targets, sources);
                process(baseIndex + 6, targets, sources);
                process(baseIndex + 8, targets, sources);
                break;
            case 1:
                wordGroup = 2;
                process(baseIndex + 7, targets, sources);
                process(baseIndex + 9, targets, sources);
                break;
            default:
                wordGroup = 0;
                process(baseIndex + 18, targets, sources);
                break;
        }

        //finally, step forward
        wordOffset += 17;
        // wordOffset grows by 17 per step. For example, 0, 17, 34 and 51 stay, and 68 triggers the
        // reset to nextRandom() % 20.
        if (wordOffset >= 61) {
            // For a non-negative nextRandom() result the new offset lies in 0 to 19, because %
            // keeps the sign of its left operand.
            wordOffset = nextRandom() % 20;
        }

    }

    //-----------------------------------------------------------------
    // returns the code of the vowel c, or 0 if c is not a vowel
    //-----------------------------------------------------------------
    public int vowelCode(char c, int at) {
        // Linear search over the five vowels. vowelCodes[0] is a space, so 'a' returns 32, which
        // is non-zero and still counts as a vowel in process.
        for (int i = 0; i < 5; ++i) {
            if (c == vowelChars[i]) {
                return vowelCodes[i];
            }
        }
        // Consonants, apostrophes and zeros all give 0, and process reads 0 as "not a vowel".
        return 0;
    }

    //-----------------------------------------------------------------
    // returns 1 if the letter is a glide, else 0
    //-----------------------------------------------------------------
    public int isGlide(char code) {
        // Only the five lowercase glide letters match; every other character gives 0.
        for (int i = 0; i < 5; ++i) {
            if (code == glideChars[i]) {
                return 1;
            }
        }
        return 0;
    }

    //-----------------------------------------------------------------
    // PHONEME converter
    //-----------------------------------------------------------------
    public void process(int index, TestSlot[] targets, TestSlot[] sources) {
        // done marks that every letter before the vowel has been coded, so the later sub-steps of
        // stage A are skipped.
        boolean done = false;
        // reset clears the codes left by the previous word; needsBuffer is cleared on its own two
        // lines below.
        reset();
        copyChars(word, targets[index].description);
        needsBuffer = 0;
        // set is the working position in word. Each stage moves it and tests it against
        // word.length, the array length, not the zero terminator at which fillBuffer also stops.
        int set = -1;
        int v = -1;
        int vowPos = -1;
        do {//search the word for its first vowel
            // word must hold at least one character, since the first is read before any length
            // test. The loop stops at the first vowel or the last character; when none is found,
            // vowPos stays -1 and matchCode ends as 0.
            ++v;
            if ((matchCode = (char) vowelCode(word[v], index)) != 0) {
                vowPos = v;
            }
        } while (((v + 1) < word.length) && (vowPos == -1));

        // Only low is copied here; emit later copies low again together with step.
        targets[index].low = sources[index].low;
        if (vowPos == -1) {
            // A word without a vowel cannot be split into stages, so it is routed to fillBuffer.
            needsBuffer = 1;
        }
        //************************************************
        //A. letters before the vowel
        if (vowPos == 0) {
            primaryCode = '(';
            set = 1;
        } else if (vowPos > 0) {
            // set starts at the letter just before the vowel and moves left through the rest of
            // stage A.
            set = vowPos - 1;
            //letter groups such as 'kh' and 'ng':
            char z = skipCodeAt(word, set);
            // Example: in "kha" the vowel is at 2 and set is 1; word[0..1] is "kh", so primaryCode
            // becomes 2 and skipCount becomes 2.
            if (skipCount != 0) {
                primaryCode = z;
            } else {
                //check for glides:
                if (isGlide(word[set]) != 0 && set > 0) {
                    // A glide that follows at least one other letter becomes a modifier; a glide
                    // at position 0 is coded as an ordinary letter below.
                    setModifier(set);
                }
                if (modifier == 0) {
                    // Taken when no glide was found, or for a 'y' after '.', where setModifier
                    // leaves modifier at 0.
                    primaryCode = (char) baseCode(word[set]);
                }
                // The single letter or glide at set counts as one letter before the vowel.
                skipCount = 1;
                //special case 'rw':
                if ((modifier == 29) && (word[set - 1] == 'r')) {
                    // modifier is only non-zero when set > 0, so word[set - 1] stays in range
                    // here.
                    setRModifier(set);
                }
                //special case 'lh':
                if ((modifier == 39) && (word[set - 1] == 'l')) {
                    // Example: "lha" gives modifier 39 for 'h', then setLModifier sets primaryCode
                    // to the apostrophe, sets vowelMark to '#' and clears modifier.
                    setLModifier();
                }
            }
            // set now points at the first letter of the group found so far; 0 means nothing
            // precedes it. Example: in "kya", 'y' at 1 becomes modifier 33 with skipCount 1, so
            // set is 1 and the 'k' is handled below.
            set = vowPos - skipCount;
            if (set != 0) {
                if (modifier != 0) {
                    // With a glide in place, the letter before it becomes the primary consonant,
                    // possibly as a group. Continuing "kya": set becomes 0, skipCodeAt finds no
                    // group, primaryCode becomes baseCode('k') = 1, and set 0 makes done true.
                    set = set - 1;
                    primaryCode = skipCodeAt(word, set);
                    if (primaryCode == 0) {
                        primaryCode = (char) baseCode(word[set]);
                    } else {
                        // When a group ends there, set moves back to the group's first letter. For
                        // "khya": set 1 finds "kh" with skipCount 2, so set becomes 0 and done is
                        // set.
                        set = (set + 1) - skipCount;
                    }
                    if (set == 0) {
                        done = true;
                    }
                }

                if (done == false) {
                    // Any letter left before the consonant is checked first for an 'r', 's' or 'l'
                    // mark.
                    set = set - 1;
                    setVowelMark(set);

                    // Example: "rka" has 'r' at 0, so vowelMark becomes '"' and done is set
                    // without any end code.
                    if (vowelMark != 0 && set == 0) {
                        done = true;
                    } else {
                        if (vowelMark != 0) {
                            set = set - 1;
                        }
                        // The letter before the mark, or the letter itself when there is no mark,
                        // is read as the prefix; "bka" gives endCode 22 for 'b'. Stage A looks no
                        // further left.
                        setEndCode(set);
                        if (endCode == 0) {
                            // A letter that is not a prefix letter leaves endCode at 0, and the
                            // word goes to fillBuffer instead.
                            needsBuffer = 1;
                        }
                    }
                }
            }
        }

        //-----------------------------------------------------------------
        //B. LEAD TONE
        set = vowPos + 1;
        // emit runs once for each word, where the word ends. When needsBuffer is set, it rebuilds
        // outBuffer from scratch.
        if (!(set < word.length)) {
            emit(index, targets, sources);
            return;
        }
        //single quotes after the vowel
        if (word[set] == 39) {
            ++set;
            leadTone = toneCode(word[set]);
            ++set;
            if (!(set < word.length)) {
                emit(index, targets, sources);
                return;
            }
            //-----------------------------------------------------------------
            //C. TRAILING TONE
            if (word[set] == 39) {
                ++set;
                trailTone = toneCode(word[set]);
                emit(index, targets, sources);
                return;
            }
        }

        //-----------------------------------------------------------------
        //D. letter after the vowel ('ng' or a single letter)
        if ((set + 1) < word.length && word[set] == 110 && word[set + 1] == 103) {
            nasalCode = 5;
            set += 2;
        } else {
            // Any other letter goes through baseCode, so an unlisted letter gives nasalCode 0
            // without sending the word to fillBuffer.
            nasalCode = (char) baseCode(word[set]);
            ++set;
        }
        if (set < word.length) { //second suffix checks
            // Only one extra 's' is accepted. Continuing "kangs", word[4] is 's', so suffixCode
            // becomes '&' and set 5 equals the length, which leaves needsBuffer at 0. Any other
            // letter there, or any letter after it, sends the word to fillBuffer.
            if (word[set] == 115) {
                suffixCode = '&';
            } else {
                needsBuffer = 1;
            }
            ++set;
            if (set < word.length) {
                needsBuffer = 1;
            }
        }
        emit(index, targets, sources);
    }

    //-----------------------------------------------------------------
    // sets the mark for an 'r', 's' or 'l' at the given position
    //-----------------------------------------------------------------
    public void setVowelMark(int set) {
        // 114, 115 and 108 are 'r', 's' and 'l'. Any other letter leaves vowelMark unchanged,
        // which is 0 after reset or '#' after setLModifier.
        switch (word[set]) {
            case 114:
                vowelMark = '"';
                break;
            case 115:
                vowelMark = '&';
                break;
            case 108:
                vowelMark = '#';
                break;
        }
    }

    //-----------------------------------------------------------------
    // hands the result of the current word over
    //-----------------------------------------------------------------
    public void emit(int index, TestSlot[] targets, TestSlot[] sources) {
        // Exactly one of the two paths runs for each word, so after every emit mode is 1 or 2.
        if (needsBuffer != 0) {
            fillBuffer();
        } else {
            mode = 1;
        }
        targets[index].low = sources[index].low;
        targets[index].step = sources[index].step;
        // If word begins with the seven suffix letters, the terminator at index 7 is compared too,
        // so word then needs at least 8 entries.
        if (matches(word, suffixChars) != 0) {
            if ((vowelMark == 38) && (primaryCode == 3) && (nasalCode == 22)) {
                //no special handling for 'bsgrubs'
            }
        }
    }

    //-----------------------------------------------------------------
    // returns the code for the letter group at the given position and
    // sets charWidth to the number of letters used
    //-----------------------------------------------------------------
    public char phonemeAt(char[] str, int at) {
        // Reading forward from at, longer groups are tested before their prefixes, so "dzh" is
        // found before "dz" and "dh" before 'd'. The lookahead reads str[at + 1], and for 'd' also
        // str[at + 2], so those entries must exist when at names such a letter.
        int code;
        // charWidth defaults to 1 and is raised only when a group matches; callers add it to their
        // position.
        charWidth = 1;
        switch (str[at]) {
            case '\'':
                code = 32;
                break;
            case '.':
                code = 255;
                break;
            case 'b':
                if (str[at + 1] == 'h') {//bh
                    code = 23;
                    charWidth = 2;
                    break;
                }
                code = 22;
                break;
            case 'c':
                if (str[at + 1] == 'h') {//ch
                    code = 26;
                    charWidth = 2;
                    break;
                }
                code = 25;
                break;
            case 'd':
                // Example: "dzh" returns 28 with width 3, the same code as "jh"; "dz" returns 27,
                // the same as a single 'j'.
                if (str[at + 1] == 'z' && str[at + 2] == 'h') {//dzh
                    code = 28;
                    charWidth = 3;
                    break;
                }
                if (str[at + 1] == 'z') {//dz
                    code = 27;
                    charWidth = 2;
                    break;
                }
                if (str[at + 1] == 'h') {//dh
                    code = 18;
                    charWidth = 2;
                    break;
                }
                code = 17;
                break;
            case 'g':
                if (str[at + 1] == 'h') {//gh
                    code = 4;
                    charWidth = 2;
                    break;
                }
                code = 3;
                break;
            case 'j':
                if (str[at + 1] == 'h') {//jh
                    code = 28;
                    charWidth = 2;
                    break;
                }
                code = 27;
                break;
            case 'k':
                if (str[at + 1] == 'h') {//kh
                    code = 2;
                    charWidth = 2;
                    break;
                }
                if (str[at + 1] == '\u009d') {
                    code = 41;
                    charWidth = 2;
                    break;
                }
                code = 1;
                break;
            case 'n':
                code = 19;
                break;
            case 'p':
                if (str[at + 1] == 'h') {//ph
                    code = 21;
                    charWidth = 2;
                    break;
                }
                code = 20;
                break;
            case 't':
                // "tsh" gives 26 with width 3, the same code as "ch", and "ts" gives 25, the same
                // as 'c'.
                if (str[at + 1] == 's' && at + 2 < str.length && str[at + 2] == 'h') {//tsh
                    code = 26;
                    charWidth = 3;
                    break;
                }
                if (str[at + 1] == 's') {//ts
                    code = 25;
                    charWidth = 2;
                    break;
                }
                if (str[at + 1] == 'h') {//th
                    code = 16;
                    charWidth = 2;
                    break;
                }
                code = 15;
                break;
            case '\u0081':
                code = 200;
                break;
            case '\u0083':
                code = 201;
                break;
            case '\u0085':
                code = 202;
                break;
            case '\u0087':
                if (str[at + 1] == 'i') {
                    code = 203;
                    charWidth = 2;
                    break;
                }
                if (str[at + 1] == '\u00c9') {
                    code = 204;
                    charWidth = 2;
                    break;
                }
                code = 203;
                break;
            case '\u0089':
                if (str[at + 1] == 'i' || str[at + 1] == '\u00c9') {
                    charWidth = 2;
                }
                code = 204;
                break;
            case '\u008b':
                code = 205;
                break;
            case '\u008d':
                code = 206;
                break;
            case '\u008f':
                code = 5;
                break;
            case '\u0091':
                if (str[at + 1] == 'h') {
                    code = 11;
                    charWidth = 2;
                    break;
                }
                code = 10;
                break;
            case '\u0093':
                if (str[at + 1] == 'h') {
                    code = 13;
                    charWidth = 2;
                    break;
                }
                code = 12;
                break;
            case '\u0095':
                code = 14;
                break;
            case '\u0097':
                code = 218;
                break;
            case '\u0099':
                code = 36;
                break;
            case '\u009d':
                code = 37;
                break;
            case '\u00a0':
                code = 137;
                break;
            case '\u00a4':
                code = 9;
                break;
            // Vowels and every other unlisted character give 0 with width 1, and fillBuffer stores
            // that 0 as a code.
            default:
                code = 0;
                break;
        }
        return (char) code;
    }

    //-----------------------------------------------------------------
    // returns the code of a single letter
    //-----------------------------------------------------------------
    public int baseCode(char phx) {
        // Single-letter lookup by numeric character value, used by process; unlike phonemeAt it
        // never looks ahead. Among the vowels only 'a' (97) has a code, 40, and unlisted
        // characters give 0. 'c' gives 6 and 'j' gives 8 here.
        int code = 0;
        switch (phx) {
            case '\'':
                code = 32;
                break;
            case 97:
                code = 40;
                break;
            case 104:
                code = 39;
                break;
            case 115:
                code = 38;
                break;
            case 122:
                code = 31;
                break;
            case 103:
                code = 3;
                break;
            case 107:
                code = 1;
                break;
            case 99:
                code = 6;
                break;
            case 106:
                code = 8;
                break;
            case 110:
                code = 19;
                break;
            case 100:
                code = 17;
                break;
            case 112:
                code = 20;
                break;
            case 98:
                code = 22;
                break;
            case 116:
                code = 15;
                break;
            case 108:
                code = 35;
                break;
            case 114:
                code = 34;
                break;
            case 109:
                code = 24;
                break;
            case 119:
                code = 29;
                break;
            case 121:
                code = 33;
                break;
            default:
                break;
        }
        return code;
    }

    //-----------------------------------------------------------------
    // converts the whole word into outBuffer; each group starts with
    // the number of codes that follow it
    //-----------------------------------------------------------------
    public void fillBuffer() {
        mode = 2;
        //clear outBuffer
        for (short i = 0; i < 32; ++i) {
            outBuffer[i] = 0;
        }
        boolean repeat = true;
        int v = 0;
        int k = 0;
        // Each group is a count followed by that many codes. For example, "kha" followed by a 0
        // gives 1, 2, 1, 0: "kh" (code 2) is one group and 'a' (code 0) is the next. Scanning
        // stops at the first 0 or at the end of word.
        while ((v < word.length) && (word[v] != 0)) {
            // countAt records where this group's count goes, and k then moves past it to the first
            // code slot.
            int countAt = k;
            ++k;
            repeat = true;
            do {
                char z = phonemeAt(word, v);
                v = v + charWidth;
                ++outBuffer[countAt];
                // Each code write goes with a count increment, so the count equals the number of
                // codes after it. outBuffer has 32 entries and each group takes at least two, so
                // one word can fill at most 16 one-code groups.
                outBuffer[k++] = z;
                boolean b;
                b = true;
                if (((v < word.length) && word[v] == 160)
                        && (b == false)) {
                    ++outBuffer[countAt];
                    outBuffer[k++] = '(';
                    repeat = false;
                } else if ((v < word.length
                        || word[v] == 0)
                        || b == true) {
                    // With b true, this branch is taken on each pass. The next character is peeked
                    // with phonemeAt and joins the same group only when its code is 218; repeat
                    // then becomes false, so a group holds one code, or two with a trailing 218.
                    // The peek reads word[v], so an entry must exist there after each code.
                    char j = phonemeAt(word, v);
                    if (b == true && j == 218) {
                        ++outBuffer[countAt];
                        outBuffer[k++] = j;
                        // Steps over the character coded 218, which phonemeAt reads with width 1.
                        ++v;
                    }
                    repeat = false;
                }
            } while (repeat);
        }
    }

    //-----------------------------------------------------------------
    // resets all variables
    //-----------------------------------------------------------------
    public void reset() {
        // skipCount, needsBuffer and charWidth are not cleared here; process and the methods that
        // use them set them before reading them.
        mode = 0;
        endCode = 0;
        vowelMark = 0;
        primaryCode = 0;
        modifier = 0;
        modifierArg = 0;
        matchCode = 0;
        leadTone = 0;
        trailTone = 0;
        nasalCode = 0;
        suffixCode = 0;
    }

    //-----------------------------------------------------------------
    //  GLIDE ('y', 'r', 'l', 'h', 'w')
    //-----------------------------------------------------------------
    public void setModifier(int set) {
        // The codes match baseCode for the same letters. A 'y' right after '.' (46) gets no
        // modifier, so process codes it with baseCode instead. word[set - 1] is read for 'y', so
        // set must be above 0; process checks this before calling.
        if (word[set] == 121) { //y
            if (word[set - 1] != 46) {
                modifier = 33;
            }
        } else if (word[set] == 114) { //r
            modifier = 34;
        } else if (word[set] == 108) { //l
            modifier = 35;
        } else if (word[set] == 104) { //h
            modifier = 39;
        } else if (word[set] == 119) { //w
            modifier = 29;
        }
        // primaryCode is cleared here in every case, and process sets it again afterwards.
        primaryCode = 0;
    }

    //-----------------------------------------------------------------
    // sets the code of the prefix letter at the given position
    //-----------------------------------------------------------------
    public void setEndCode(int set) {
        // 0x27 is the apostrophe. Letters not listed leave endCode at 0, which process turns into
        // needsBuffer.
        switch (word[set]) {
            case 0x27:
                //single quote
                endCode = 32;
                break;
            // Example: "g.ya" reaches here with set 1, so endCode becomes 3 and primaryCode
            // becomes 33, the 'y' code setModifier left unmodified. word[set - 1] is read, so set
            // must be above 0 here.
            case 0x2E:
                //period after 'g'
                if (word[set - 1] == 103) { //g
                    endCode = 3;
                    primaryCode = 33;
                    modifier = 0;
                }
                break;
            case 0x62://b
                endCode = 22;
                break;
            case 0x64://d
                endCode = 17;
                break;
            case 0x67://g
                endCode = 3;
                break;
            case 0x6D://m
                endCode = 24;
                break;
            default:
                break;
        }
    }

    //-----------------------------------------------------------------
    // returns the code of the vowel, or a space if it is none
    //-----------------------------------------------------------------
    public char toneCode(char vow) {
        // The same lookup as vowelCode, but a non-vowel gives a space; since vowelCodes[0] is also
        // a space, 'a' and a non-vowel give the same tone code.
        for (int i = 0X0; i < 5; ++i) {
            if (vow == vowelChars[i]) {
                return (char) vowelCodes[i];
            }
        }
        return (char) 0x20;
    }

    //-----------------------------------------------------------------
    // compares two zero-terminated strings, returns 1 if equal
    //-----------------------------------------------------------------
    public int matches(char[] arr0, char[] arr1) {
        // The terminator is compared before the loop stops, so 1 is returned only when both arrays
        // hold the same characters up to a 0 in the same place. Example: 'b', 's', 0 against
        // suffixChars fails at index 2, where 0 differs from 'g'.
        int i = 0x0;
        do {
            if (arr0[i] != arr1[i]) {
                return 0;
            }
        } while (arr0[i++] != 0);
        return 1;
    }

    //-----------------------------------------------------------------
    // 'r' before the glide 'w'
    //-----------------------------------------------------------------
    public void setRModifier(int set) {
        // Called for a 'w' preceded by 'r'. With 'r' at position 0, as in "rwa", 'r' becomes
        // primaryCode 34 and 'w' stays the modifier. Otherwise both letters become the modifier
        // pair 34 and 29, and skipCount 2 spans them, so in "grwa" process codes 'g' as
        // primaryCode 3.
        if (set == 1) {
            primaryCode = 34;
            skipCount = 1;
        } else {
            modifier = 34;
            modifierArg = 29;
            skipCount = 2;
        }
    }

    //-----------------------------------------------------------------
    // 'l' before the glide 'h'
    //-----------------------------------------------------------------
    public void setLModifier() {
        // 0x27 and 0x23 are the apostrophe and '#'. With modifier at 0 and skipCount 1, process
        // then reaches the 'l' through setVowelMark, which gives the same '#'.
        primaryCode = 0x27;
        vowelMark = 0x23;
        modifier = 0;
        skipCount = 1;
    }

    //-----------------------------------------------------------------
    // returns the code of a letter group ending at the given position
    // and sets skipCount to its length, or 0 if there is none
    //-----------------------------------------------------------------
    public char skipCodeAt(char s[], int at) {
        // Reads backwards from at, and each at >= 1 or at >= 2 test keeps the look-back inside s.
        // The 'h' cases test "tsh" before "sh", so in "tsha" position 2 gives 26 with skipCount 3,
        // not 36 with 2. A group is found only when at points at its last letter.
        int n = 0;
        skipCount = 0;
        switch (s[at]) {
            case 104://h
                if (at >= 1 && s[at - 1] == 107) {//kh
                    n = 2;
                    skipCount = 2;
                } else if (at >= 1 && s[at - 1] == 122) {//zh
                    n = 30;
                    skipCount = 2;
                } else if (at >= 2 && s[at - 1] == 115 && s[at - 2] == 116) {//tsh
                    n = 26;
                    skipCount = 3;
                } else if (at >= 1 && s[at - 1] == 115) {//sh
                    n = 36;
                    skipCount = 2;
                } else if (at >= 1 && s[at - 1] == 116) {//th
                    n = 16;
                    skipCount = 2;
                } else if (at >= 1 && s[at - 1] == 112) {//ph
                    n = 21;
                    skipCount = 2;
                } else if (at >= 1 && s[at - 1] == 99) {//ch
                    n = 7;
                    skipCount = 2;
                }
                break;
            case 115://s
                if (at >= 1 && s[at - 1] == 116) {//ts
                    n = 25;
                    skipCount = 2;
                }
                break;
            case 103://g
                if (at >= 1 && s[at - 1] == 110) {//ng
                    n = 5;
                    skipCount = 2;
                }
                break;
            case 122://z
                if (at >= 1 && s[at - 1] == 100) {//dz
                    n = 27;
                    skipCount = 2;
                }
                break;
            case 121://y
                if (at >= 1 && s[at - 1] == 110) { //ny
                    n = 9;
                    skipCount = 2;
                }
                break;
            default:
                break;
        }
        // When no group ends at at, both n and skipCount stay 0, and process then codes single
        // letters.
        return (char) n;
    }
}

/*
 * Keypad keys. Each key pairs a display label with a KeyCategory, except Enter, which pairs an
 * icon resource with its category. KeypadAdapter2 uses the category to style the key's button.
 */
package com.garrivia;

public enum Key {
  ZERO("0", KeyCategory.NUMBER),
  ONE("1", KeyCategory.NUMBER),
  TWO("2", KeyCategory.NUMBER),
  THREE("3", KeyCategory.NUMBER),
  FOUR("4", KeyCategory.NUMBER),
  FIVE("5", KeyCategory.NUMBER),
  SIX("6", KeyCategory.NUMBER),
  SEVEN("7", KeyCategory.NUMBER),
  EIGHT("8", KeyCategory.NUMBER),
  NINE("9", KeyCategory.NUMBER),
  DECIMAL_SEP(".", KeyCategory.NUMBER),
  /**
   * Shares the label "e" with LetE; only the constant and its category (OTHER vs LETTER) tell them
   * apart.
   */
  EXP("e", KeyCategory.OTHER),

  /**
   * Empty label; KeypadAdapter2 uses it as a filler slot and makes its button non-clickable.
   */
  DUMMY("", KeyCategory.DUMMY),

  LetA("a", KeyCategory.LETTER),
  LetB("b", KeyCategory.LETTER),
  LetC("c", KeyCategory.LETTER),
  LetD("d", KeyCategory.LETTER),
  LetE("e", KeyCategory.LETTER),
  LetF("f", KeyCategory.LETTER),
  LetG("g", KeyCategory.LETTER),
  LetH("h", KeyCategory.LETTER),
  LetI("i", KeyCategory.LETTER),
  LetJ("j", KeyCategory.LETTER),
  LetK("k", KeyCategory.LETTER),
  LetL("l", KeyCategory.LETTER),
  LetM("m", KeyCategory.LETTER),
  LetN("n", KeyCategory.LETTER),
  LetO("o", KeyCategory.LETTER),
  LetP("p", KeyCategory.LETTER),
  LetQ("q", KeyCategory.LETTER),
  LetR("r", KeyCategory.LETTER),
  LetS("s", KeyCategory.LETTER),
  LetT("t", KeyCategory.LETTER),
  LetU("u", KeyCategory.LETTER),
  LetV("v", KeyCategory.LETTER),
  LetW("w", KeyCategory.LETTER),
  LetX("x", KeyCategory.LETTER),
  LetY("y", KeyCategory.LETTER),
  LetZ("z", KeyCategory.LETTER),

  ParO("(", KeyCategory.OTHER),
  ParF(")", KeyCategory.OTHER),
  KolO("[", KeyCategory.OTHER),
  KolF("]", KeyCategory.OTHER),
  Virg(",", KeyCategory.OTHER),
  PointVirg(";", KeyCategory.OTHER),
  DeuxPoints(":", KeyCategory.OTHER),
  Str("'", KeyCategory.OTHER),
  Equal("=", KeyCategory.OPERATOR),
  Plus("+", KeyCategory.OPERATOR),
  MINUS("-", KeyCategory.OPERATOR),
  Div("/", KeyCategory.OPERATOR),
  Mul("*", KeyCategory.OPERATOR),
  Pow("^", KeyCategory.OPERATOR),

  /**
   * CE through Right have empty labels, so their buttons show no text.
   */
  CE("", KeyCategory.CLEAR),
  Left("", KeyCategory.LEFT),
  Space("", KeyCategory.SPACE),
  Right("", KeyCategory.RIGHT),
  /**
   * Uses the icon constructor, so its label stays null and iconRes holds the enter drawable.
   */
  Enter(KeyCategory.ENTER),
  Pourcent("%", KeyCategory.OTHER),
  Exlam("!", KeyCategory.OTHER),
  Approx("~", KeyCategory.OTHER),
  Sup(">", KeyCategory.OTHER),
  Inf("<", KeyCategory.OTHER),

  LetAMag("A", KeyCategory.LETTER),
  LetBMag("B", KeyCategory.LETTER),
  LetCMag("C", KeyCategory.LETTER),
  LetDMag("D", KeyCategory.LETTER),
  LetEMag("E", KeyCategory.LETTER),
  LetFMag("F", KeyCategory.LETTER),
  LetGMag("G", KeyCategory.LETTER),
  LetHMag("H", KeyCategory.LETTER),
  LetIMag("I", KeyCategory.LETTER),
  LetJMag("J", KeyCategory.LETTER),
  LetKMag("K", KeyCategory.LETTER),
  LetLMag("L", KeyCategory.LETTER),
  LetMMag("M", KeyCategory.LETTER),
  LetNMag("N", KeyCategory.LETTER),
  LetOMag("O", KeyCategory.LETTER),
  LetPMag("P", KeyCategory.LETTER),
  LetQMag("Q", KeyCategory.LETTER),
  LetRMag("R", KeyCategory.LETTER),
  LetSMag("S", KeyCategory.LETTER),
  LetTMag("T", KeyCategory.LETTER),
  LetUMag("U", KeyCategory.LETTER),
  LetVMag("V", KeyCategory.LETTER),
  LetWMag("W", KeyCategory.LETTER),
  LetXMag("X", KeyCategory.LETTER),
  LetYMag("Y", KeyCategory.LETTER),
  LetZMag("Z", KeyCategory.LETTER);

  /**
   * Text set on the key's button; null only for Enter.
   */
  CharSequence label;

  /**
   * Drawable id; only the one-argument constructor sets it, so it is 0 for every key but Enter.
   */
  int iconRes;

  /**
   * Chooses the button background and layout in KeypadAdapter2.getView.
   */
  KeyCategory category;

  /**
   * Used by every constant except Enter; leaves iconRes at 0.
   */
  Key(CharSequence label, KeyCategory category) {
    this.label = label;
    this.category = category;
  }

  /**
   * Used only by Enter: sets the icon and leaves label null.
   */
  Key(KeyCategory category) {
    this.iconRes = R.drawable.enter;
    this.category = category;
  }
}

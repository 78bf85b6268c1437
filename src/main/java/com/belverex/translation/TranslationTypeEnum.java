/*
 * Kinds of translation entry; the editor's type combo offers only the first two.
 */
package com.belverex.translation;

public enum TranslationTypeEnum {
	SCREEN,
	DICTIONARY,
	SERVER
}

/*
 * Exposes the Russian text set as a single static LocaleStrings constant held by an abstract,
 * field-only class.
 */
package cz.zendavan.sdk.i18n.ru;

import cz.zendavan.sdk.i18n.LocaleStrings;

/** Russian (ru) translations. */
public abstract class RussianStrings {
    /**
     * Arguments are positional and follow the other locales' order. The date placeholder ММ/ГГ is
     * in Cyrillic, while CVV and Mock 3DS stay in Latin script.
     */
    public static final LocaleStrings strings = new LocaleStrings(
        "Номер карты", "Срок действия", "CVV", "Полное имя",
        "Номер карты", "ММ/ГГ", "CVV", "Полное имя",
        "Неверный номер карты", "Неверный месяц", "Срок действия карты истёк", "Полное имя обязательно",
        "Оплатить", "...",
        "Оплачено", "Авторизовано", "Обработка", "Обработка платежа…",
        "Аутентификация платежа отклонена", "Аутентификация платежа отменена", "Время аутентификации платежа истекло",
        "Подтверждение личности", "Ваш банк требует подтверждения платежа. Одноразовый код был отправлен на ваш зарегистрированный контакт.",
        "Одноразовый код", "Подтвердить", "Отмена",
        "⚠ РЕЖИМ РАЗРАБОТКИ — Mock 3DS"
    );
}

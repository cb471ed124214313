/*
 * Provides the Portuguese text set as a static LocaleStrings constant that callers read directly,
 * with no instance of this abstract class.
 */
package cz.zendavan.sdk.i18n.pt;

import cz.zendavan.sdk.i18n.LocaleStrings;

/** Portuguese (pt) translations. */
public abstract class PortugueseStrings {
    /**
     * All 27 values follow the same positional order as the other locales. Terms such as CVV and
     * Mock 3DS stay untranslated, and the expiry placeholder uses MM/AA.
     */
    public static final LocaleStrings strings = new LocaleStrings(
        "Número do cartão", "Data de validade", "CVV", "Nome completo",
        "Número do cartão", "MM/AA", "CVV", "Nome completo",
        "Número de cartão inválido", "Mês inválido", "Cartão expirado", "O nome completo é obrigatório",
        "Pagar", "...",
        "Pago", "Autorizado", "A processar", "A processar pagamento…",
        "A autenticação do pagamento foi recusada", "A autenticação do pagamento foi cancelada", "A autenticação do pagamento expirou",
        "Verificação de identidade", "O seu banco requer confirmação de pagamento. Um código de uso único foi enviado para o seu contacto registado.",
        "Código de uso único", "Confirmar", "Cancelar",
        "⚠ MODO DEV — Mock 3DS"
    );
}

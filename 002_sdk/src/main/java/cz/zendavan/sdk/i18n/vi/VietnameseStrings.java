/*
 * Vietnamese texts for the card payment form, kept as a single static LocaleStrings built when the
 * class loads.
 */
package cz.zendavan.sdk.i18n.vi;

import cz.zendavan.sdk.i18n.LocaleStrings;

public abstract class VietnameseStrings {

    /**
     * Order is positional and must match the constructor. Labels and placeholders come first,
     * which is why card number and CVV appear twice, followed by validation errors, payment
     * statuses, 3DS texts and the dev-mode banner.
     */
    public static final LocaleStrings labels = new LocaleStrings(
            "Số thẻ",
            "Ngày hết hạn",
            "CVV",
            "Họ và tên",
            "Số thẻ",
            "MM/NN",
            "CVV",
            "Họ và tên",
            "Số thẻ không hợp lệ",
            "Tháng không hợp lệ",
            "Thẻ đã hết hạn",
            "Họ và tên là bắt buộc",
            "Thanh toán",
            "...",
            "Đã thanh toán",
            "Đã ủy quyền",
            "Đang xử lý",
            "Đang xử lý thanh toán…",
            "Xác thực thanh toán bị từ chối",
            "Xác thực thanh toán đã bị hủy",
            "Xác thực thanh toán đã hết thời gian",
            "Xác minh danh tính",
            "Ngân hàng của bạn yêu cầu xác nhận thanh toán. Mã một lần đã được gửi đến liên hệ đã đăng ký của bạn.",
            "Mã một lần",
            "Xác nhận",
            "Hủy",
            "\u26A0 CHẾ ĐỘ DEV — Mock 3DS"
    );
}

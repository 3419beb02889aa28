/*
 * Gathers the app's fixed values into nested holder classes: server base addresses, string keys,
 * int result codes, goods request codes and relative request paths. Every field is a static final
 * constant set from literals or from other constants. The compiler therefore folds each value and
 * copies it into every class that reads it, so changing one means recompiling its readers. API
 * builds each path by joining a private API_PREFIX segment, which ends in a slash, with an action
 * name. No method or mutable state exists here: the classes serve only as namespaces.
 */
package com.brinomex.mall;

/**
 * Every value below is reached as Constants.Group.NAME. No instance is ever needed, since nothing
 * here is an instance member.
 */
public class Constants {
    /**
     * Ends with a slash, while the API paths have no leading one. Joined by plain concatenation
     * with API.LOGIN, for example, it gives this address followed by user/login, with exactly one
     * slash between them. Its text is the same as ApiUrl.PRODUCTION_BASE_URL, but the two are
     * separate constants, so editing one leaves the other as it was.
     */
    public static final String REQUEST_URL = "https://api.mall.example/api/";//生产环境
    /**
     * Image base address, also ending in a slash. Its text is the same as
     * ApiUrl.PRODUCTION_BASE_IMAGE_URL, and it is a separate constant from that one.
     */
    public static final String REQUEST_IMG_URL = "https://pic.mall.example/";//生产环境
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final int SDK_APPID = 0;
    /**
     * A compile-time boolean constant. Any if statement guarded by it is resolved when the reading
     * class is compiled, so flipping it to true has no effect until those readers are rebuilt.
     */
    public static final boolean DEBUG = false;

    /**
     * Mixes string keys with small int values. The long REGISTER_AGREEMENT text is built from
     * adjacent literals joined by +, so it folds into one constant string. A single string
     * constant must stay under 65535 bytes in the class file's modified UTF-8 form, and each
     * Chinese character takes three bytes, so added text counts about three times its character
     * count.
     */
    public static final class sum {
        public static final int APP_TYPE = 1;
        /**
         * The value is the text check_version_content. That text is a plain string and is not
         * linked in any way to the CHECK_VERSION_CONTENT constant, so renaming either leaves the
         * other unchanged.
         */
        public static final String CHECK_VERSION = "check_version_content";
        /**
         * Rendered as a heading line, one empty line, then two numbered items. Each item has a tab
         * after its number and ends in a newline, so a text view shows them as two indented lines.
         */
        public static final String CHECK_VERSION_CONTENT = "APP版本更新 v1.1.4\n\n1.\t首页列表重复bug修复\n2.\t其他bug修复\n";
        public static final String CHEF_EVALUATE = "chef_evaluate";
        /**
         * COMMENT is 2 and UN_COMMENT further down is 1. Code that compares against either must
         * use these constants, because the two ints differ and swapping them would invert the two
         * states.
         */
        public static final int COMMENT = 2;
        /**
         * The string comment is a separate value from the int COMMENT above. One is read as a key
         * and the other as a number, so they cannot be used in place of each other.
         */
        public static final String COMMENT_TYPE = "comment";
        /**
         * Name and value match in snake_case here. Since keys are compared as exact strings,
         * changing the text would orphan anything already stored under the old text.
         */
        public static final String IS_CHECK_FIRST = "is_check_first";
        public static final String MENU_ID = "menu_id";
        public static final String ORDER_NUMBER = "order_number";
        // 会员注册协议全文
        public static final String REGISTER_AGREEMENT = "示例商城会员注册协议\n\n"
                + "本协议是您与示例商城网站（简称\"示例商城\"）所有者示例科技有限公司之间就示例商城网站服务等相关事宜所订立的契约，请您仔细阅读本注册协议，您点击\"同意并继续\"按钮后，本协议即构成对双方有约束力的法律文件。\n\n"
                + "第1条 协议确定\n\n"
                + "1.1示例商城的各项电子服务的所有权和运作权归示例商城所有。用户同意所有注册协议条款并完成注册程序，才能成为示例商城的正式用户。用户确认：本协议条款是处理双方权利义务的契约，始终有效，法律另有强制性规定或双方另有特别约定的，依其规定。\n\n"
                + "1.2用户点击同意本协议的，即视为用户确认自己具有享受示例商城服务、下单购物等相应的权利能力和行为能力，能够独立承担法律责任。\n\n"
                + "1.3用户应当是具备完全民事行为能权利能力和完全民事力的自然人、法人或其他组织。若您不具备前述主体资格，则您及您的监护人应承担因此而导致的一切后果，且示例商城有权注销或永久冻结您的账户，并向您及您的监护人索偿相应损失。如果您在18周岁以下，您只能在父母或监护人的监护参与下才能使用示例商城。\n\n"
                + "1.4示例商城保留在中华人民共和国大陆地区法施行之法律允许的范围内独自决定拒绝服务、关闭用户账户、清除或编辑内容或取消订单的权利。\n\n"
                + "1.5示例商城通过互联网依法为用户提供互联网信息等服务，用户在完全同意本协议及示例商城规定的情况下，方有权使用示例商城的相关服务。\n\n"
                + "第2条 注册和账户信息\n\n"
                + "2.1用户根据注册页面，进行手机验证成功后，可以对您的账户设置昵称和密码，请用户谨慎合理的保存、使用其用户名和密码。\n\n"
                + "2.2用户应自行诚信向示例商城提供注册资料，用户同意其提供的注册资料真实、准确、完整、合法有效，用户注册资料如有变动的，应及时更新其注册资料。如果用户提供的注册资料不合法、不真实、不准确、不详尽的，用户需承担因此引起的相应责任及后果，并且示例商城保留终止用户使用示例商城各项服务的权利。\n\n"
                + "2.3用户在示例商城进行浏览、下单购物等活动时，涉及用户真实姓名/名称、通信地址、联系电话、电子邮箱等隐私信息的，示例商城将予以严格保密，除非得到用户的授权或法律另有规定，示例商城不会向外界披露用户隐私信息。\n\n"
                + "2.4用户同意，示例商城拥有通过邮件、短信电话等形式，向在示例商城注册、购物用户、收货人发送订单信息、促销活动等告知信息的权利。\n\n"
                + "2.5用户不得将在示例商城注册获得的账户借给他人使用，否则用户应承担由此产生的全部责任，并与实际使用人承担连带责任。\n\n"
                + "2.6用户账户不得私自转让，转让时应向示例商城提供转让双方资料进行合理帐号转让，包括但不限于双方账户、密码、双方身份证信息、联系电话、电子邮箱等隐私信息等，否则用户应承担由此产生的全部责任，并与实际使用人承担连带责任。\n\n"
                + "2.7用户同意，示例商城有权使用用户的注册信息、用户名、密码等信息，登录进入用户的注册账户，进行证据保全，包括但不限于公证、见证等。\n\n"
                + "2.8用户注册成功后，即成为示例商城会员。\n\n"
                + "第3条 用户义务\n\n"
                + "本协议依据国家相关法律法规规章制定，用户同意严格遵守以下义务：\n\n"
                + "（1）不得传输或发表：煽动抗拒、破坏宪法和法律、行政法规实施的言论，煽动颠覆国家政权，推翻社会主义制度的言论，煽动分裂国家、破坏国家统一的的言论，煽动民族仇恨、民族歧视、破坏民族团结的言论；\n\n"
                + "（2）从中国大陆向境外传输资料信息时必须符合中国有关法规；\n\n"
                + "（3）不得利用示例商城从事洗钱、窃取商业秘密、窃取个人信息等违法犯罪活动；\n\n"
                + "（4）不得干扰示例商城的正常运转，不得侵入示例商城计算机信息系统；\n\n"
                + "（5）不得传输或发表任何违法犯罪的、骚扰性的、中伤他人的、辱骂性的、恐吓性的、伤害性的、庸俗的，淫秽的、不文明的等信息资料；\n\n"
                + "（6）不得传输或发表损害国家社会公共利益和涉及国家安全的信息资料或言论；\n\n"
                + "（7）不得教唆他人从事本条所禁止的行为；\n\n"
                + "（8）不得利用在示例商城注册的账户进行牟利性经营活动；\n\n"
                + "（9）不得发布任何侵犯他人著作权、商标权等知识产权或合法权利的内容；\n\n"
                + "用户应不时关注并遵守示例商城不时公布或修改的各类合法规则规定。\n\n"
                + "示例商城保有删除站内各类不符合法律政策或不真实的信息内容而无须通知用户的权利。\n\n"
                + "若用户未遵守以上规定的，示例商城有权作出独立判断并采取暂停或关闭用户帐号等措施。用户须对自己在网上的言论和行为承担法律责任。\n\n"
                + "第4条 订单\n\n"
                + "4.1在您下订单时，请您仔细确认所购商品的名称、价格、数量、型号、规格、尺寸、联系地址、电话、收货人等信息。收货人与用户本人不一致的，收货人的行为和意思表示视为用户的行为和意思表示，用户应对收货人的行为及意思表示的法律后果承担连带责任。\n\n"
                + "4.2除法律另有强制性规定外，双方约定如下：示例商城上销售方展示的商品和价格等信息仅仅是要约邀请，您下单时须填写您希望购买的商品数量、价款及支付方式、收货人、联系方式、收货地址（合同履行地点）、合同履行方式等内容；系统生成的订单信息是计算机信息系统根据您填写的内容自动生成的数据，仅是您向销售方发出的合同要约；销售方收到您的订单信息后，只有在销售方将您在订单中订购的商品从仓库实际直接向您发出时（以商品出库为标志），方视为您与销售方之间就实际直接向您发出的商品建立了合同关系；如果您在一份订单里订购了多种商品并且销售方只给您发出了部分商品时，您与销售方之间仅就实际直接向您发出的商品建立了合同关系；只有在销售方实际直接向您发出了订单中订购的其他商品时，您和销售方之间就订单中该其他已实际直接向您发出的商品才成立合同关系。您可以随时登录您在示例商城注册的账户，查询您的订单状态。\n\n"
                + "4.3由于市场变化及各种以合理商业努力难以控制的因素的影响，示例商城无法保证您提交的订单信息中希望购买的商品都会有货；如您拟购买的商品，发生缺货，您有权取消订单。\n\n"
                + "4.4会员购物所获赠的创富金，仅限兑换购买感恩豆，增值后通过系统卖出才可变现，网站不承诺回购感恩豆。\n\n"
                + "4.5感恩豆上涨由市场供需决定。\n\n"
                + "第5条 所有权及知识产权条款\n\n"
                + "5.1用户一旦接受本协议，即表明该用户主动将其在任何时间段在示例商城发表的任何形式的信息内容（包括但不限于客户评价、客户咨询、各类话题文章等信息内容）的财产性权利等任何可转让的权利，如著作权财产权（包括并不限于：复制权、发行权、出租权、展览权、表演权、放映权、广播权、信息网络传播权、摄制权、改编权、翻译权、汇编权以及应当由著作权人享有的其他可转让权利），全部独家且不可撤销地转让给示例商城所有，用户同意示例商城有权就任何主体侵权而单独提起诉讼。\n\n"
                + "5.2本协议已经构成《中华人民共和国著作权法》第二十五条（条文序号依照2011年版著作权法确定）及相关法律规定的著作财产权等权利转让书面协议，其效力及于用户在示例商城网站上发布的任何受著作权法保护的作品内容，无论该等内容形成于本协议订立前还是本协议订立后。\n\n"
                + "5.3用户同意并已充分了解本协议的条款，承诺不将已发表于示例商城的信息，以任何形式发布或授权其它主体以任何方式使用（包括但限于在各类网站、媒体上使用）。\n\n"
                + "5.4示例商城是示例商城的制作者,拥有此网站内容及资源的著作权等合法权利,受国家法律保护,有权不时地对本协议及示例商城的内容进行修改，并在示例商城张贴，无须另行通知用户。在法律允许的最大限度范围内，示例商城对本协议及示例商城内容拥有解释权。\n\n"
                + "5.5除法律另有强制性规定外，未经示例商城明确的特别书面许可,任何单位或个人不得以任何方式非法地全部或部分复制、转载、引用、链接、抓取或以其他方式使用示例商城的信息内容，否则，示例商城有权追究其法律责任。\n\n"
                + "5.6示例商城所刊登的资料信息（诸如文字、图表、标识、按钮图标、图像、声音文件片段、数字下载、数据编辑和软件），均是示例商城或其内容提供者的财产，受中国和国际版权法的保护。示例商城上所有内容的汇编是示例商城的排他财产，受中国和国际版权法的保护。示例商城上所有软件都是示例商城或其关联公司或其软件供应商的财产，受中国和国际版权法的保护。\n\n"
                + "第6条 责任限制及不承诺担保\n\n"
                + "除非另有明确的书面说明,示例商城及其所包含的或以其它方式通过示例商城提供给您的全部信息、内容、材料、产品（包括软件）和服务，均是在\"按现状\"和\"按现有\"的基础上提供的。\n\n"
                + "除非另有明确的书面说明,示例商城不对示例商城的运营及其包含在本网站上的信息、内容、材料、产品（包括软件）或服务作任何形式的、明示或默示的声明或担保（根据中华人民共和国法律另有规定的以外）。\n\n"
                + "示例商城不担保示例商城所包含的或以其它方式通过示例商城提供给您的全部信息、内容、材料、产品（包括软件）和服务、其服务器或从示例商城发出的电子信件、信息没有病毒或其他有害成分。\n\n"
                + "如因不可抗力或其它示例商城无法控制的原因使示例商城销售系统崩溃或无法正常使用导致网上交易无法完成或丢失有关的信息、记录等，示例商城会合理地尽力协助处理善后事宜。\n\n"
                + "第7条 协议更新及用户关注义务\n\n"
                + "根据国家法律法规变化及网站运营需要，示例商城有权对本协议条款不时地进行修改，修改后的协议一旦被张贴在示例商城上即生效，并代替原来的协议。用户可随时登录查阅最新协议；用户有义务不时关注并阅读最新版的协议及网站公告。如用户不同意更新后的协议，可以且应立即停止接受示例商城网站依据本协议提供的服务；如用户继续使用本网站提供的服务的，即视为同意更新后的协议。示例商城建议您在使用示例商城之前阅读本协议及示例商城的公告。 如果本协议中任何一条被视为废止、无效或因任何理由不可执行，该条应视为可分的且并不影响任何其余条款的有效性和可执行性。\n\n"
                + "第8条 法律管辖和适用\n\n"
                + "本协议的订立、执行和解释及争议的解决均应适用在中华人民共和国大陆地区适用之有效法律（但不包括其冲突法规则）。如发生本协议与适用之法律相抵触时，则这些条款将完全按法律规定重新解释，而其它有效条款继续有效。如缔约方就本协议内容或其执行发生任何争议，双方应尽力友好协商解决；协商不成时，任何一方均可向示例科技有限公司住所地有管辖权的中华人民共和国大陆地区法院提起诉讼。\n\n"
                + "第9条 其他\n\n"
                + "9.1示例商城网站所有者是指在政府部门依法许可或备案的示例商城网站经营主体。\n\n"
                + "9.2示例商城尊重用户和消费者的合法权利，本协议及本网站上发布的各类规则、声明等其他内容，均是为了更好的、更加便利的为用户和消费者提供服务。示例商城欢迎用户和社会各界提出意见和建议，示例商城将虚心接受并适时修改本协议及示例商城上的各类规则。\n\n"
                + "9.3本协议内容中以黑体、加粗、下划线、斜体等方式显著标识的条款，请用户着重阅读。\n\n"
                + "9.4您点击本协议下方的\"同意并继续\"按钮即视为您完全接受本协议，在点击之前请您再次确认已知悉并完全理解本协议的全部内容。\n\n";
        /**
         * SERVICE_ID, MENU_ID and ORDER_NUMBER hold key strings in the same snake_case form as the
         * Keys class. They live in this class instead, so readers must refer to them through sum.
         */
        public static final String SERVICE_ID = "service_id";
        /**
         * Pairs with COMMENT above: 1 here and 2 there, and the two values are distinct.
         */
        public static final int UN_COMMENT = 1;
    }

    /**
     * Every field is a String key. Two fields holding the same text address the same slot in a
     * bundle or store. Lookups match exact text, so case and underscores matter, and the field
     * name alone does not decide which slot is used.
     */
    public static final class Keys { // intent, sp, bundle key
        /**
         * The leading underscore is part of the key. The text _url and a plain url would be
         * different keys.
         */
        public static final String URL = "_url";

        // 我的个人中心
        public static final String PROFILE = "profile";
        public static final String ORDER_STATE = "order_state";
        public static final String CHEF = "chef";

        // 购物车
        public static final String CART = "CART"; // tag名字
        /**
         * Keys in this group share the snake_case form, except IS_CHOOSE, whose value is
         * camelCase. Readers must use the constant rather than retyping the text.
         */
        public static final String TO_CART = "to_cart";
        public static final String IDS = "ids";
        public static final String ALL_GOODS = "all_goods";
        /**
         * Its value isChoose is camelCase, unlike most keys, and a lookup with is_choose would not
         * find it.
         */
        public static final String IS_CHOOSE = "isChoose";
        /**
         * A distinct key string. No other field in this class uses the text connected.
         */
        public static final String CONNECTED = "connected";

        // 商城首页
        public static final String TYPE = "type"; // 链接type
        /**
         * RELATION carries the id that goes with the link type stored under TYPE. The two are read
         * together as one link.
         */
        public static final String RELATION = "relation"; // 链接id
        /**
         * The value keeps the spelling active_rul exactly as the name does. The stored text must
         * match on both the writing and the reading side.
         */
        public static final String ACTIVE_RUL = "active_rul"; // 活动url链接
        public static final String GO_CATEGORY = "go_category"; // 首页floor 点击action
        /**
         * A key string only. The promotion kinds listed in its comment are values stored under
         * this key, not separate keys.
         */
        public static final String PROMOTION_TYPE = "promotion_type"; // 促销类型 限时购/拼团 成团价格

        // 商品
        public static final String GOODS = "goods";
        /**
         * A distinct key string, separate from GOODS above it.
         */
        public static final String IS_HOT_SHELL = "is_hot_shell";

        // 自定义键盘
        public static final String HINT = "hint"; // 自定义键盘文本框hint

        // 支付
        public static final String ORDER_ID = "order_id";
        /**
         * These payment keys are all distinct strings. ORDER_ID and PAY_ORDER_ID differ, so an id
         * written under one is not found under the other.
         */
        public static final String NEW_PAY_PARAM = "new_pay_param";
        public static final String PAY_IDS = "pay_ids";
        public static final String PAY_ORDER_ID = "pay_order_id";
        public static final String PAY_SUM = "pay_sum";
        /**
         * A key name only. The values stored under it are not fixed anywhere in this class.
         */
        public static final String PAY_RESULT_TAG = "pay_result_tag";

        // 选择地址
        public static final String IS_MANAGER = "is_manager"; // 是否进入管理地址页 不是返回
        /**
         * IS_MANAGER and CHOOSE_ADDRESS are separate flags, each answering its own question in its
         * comment, and each has its own key.
         */
        public static final String CHOOSE_ADDRESS = "choose_address"; // 是否是修改收货地址 不是返回

        // 首页楼层
        public static final String TITLE = "title"; // 三级页面标题
        /**
         * A distinct key string from TITLE above it.
         */
        public static final String IS_EDIT = "is_edit"; // 是否在编辑跳转

        /**
         * Mixed case is part of the key. QR_url and qr_url are different strings.
         */
        public static final String QR_URL = "QR_url";
        /**
         * The bare text id. Any screen that reads a generic id shares this one slot unless it uses
         * a more specific key.
         */
        public static final String ID = "id";

        /**
         * PAY_FREIGHT and PAY_PRICE are distinct keys from PAY_SUM. Each holds its own amount.
         */
        public static final String PAY_FREIGHT = "pay_freight"; // 运费 保密状态
        public static final String PAY_PRICE = "pay_price"; // 支付金额 保密状态

        /**
         * A key string for the level of a goods module, per its comment. The level values
         * themselves are not defined here.
         */
        public static final String LEVEL = "level"; // 商品模块级次

        // address
        public static final String ADDRESS = "address";
        public static final String ADD_ADDRESS = "add_address";
        public static final String EDIT_ADDRESS = "edit_address";
        /**
         * The value only_province differs from the field name. Search for the field, not the text,
         * when tracing its uses.
         */
        public static final String ONLY_CHECK_PROVINCE = "only_province";
        public static final String AREA_ID = "area_id";
        public static final String PARENT_ID = "parent_id";
        public static final String ADDRESS_DATA = "address_data";
        public static final String IS_ADDRESS_EMPTY = "is_address_empty";

        /**
         * A key string. The int codes of ReturnCode are separate values and are not stored in this
         * field.
         */
        public static final String RETURN_CODE = "return_code";

        /**
         * SHOW_TITLE and SHOW_CONFIRM are independent flags, each with its own key.
         */
        public static final String SHOW_TITLE = "show_title";//是否显示三级页面标题
        public static final String SHOW_CONFIRM = "show_confirm"; //是否显示去下单按钮
        public static final String IS_ORDER_SERVICE = "is_order_service";
        /**
         * Distinct from SHOP_ID and STORE_ID further down, so each id lives in its own slot.
         */
        public static final String BRAND_ID = "brand_id"; // 品牌id

        // IM
        public static final String GROUP_TYPE = "group_type";
        /**
         * IM keys in this group are distinct strings from GROUP_ID and IM_MEMBER below.
         */
        public static final String IM_FRIEND_ID = "im_friend_id";

        public static final String TEAM_TYPE = "team_type";
        /**
         * TEAM_TYPE and TEAM_INFO are separate keys that sit next to each other.
         */
        public static final String TEAM_INFO = "team_info";

        /**
         * A bare key string with no prefix.
         */
        public static final String REASON = "reason";


        /**
         * IDENTIFY and IM_IDENTIFY on the next line both hold the text identify. A value written
         * through either constant is read back through the other, because both name the same slot.
         */
        public static final String IDENTIFY = "identify";
        public static final String IM_IDENTIFY = "identify";
        /**
         * GROUP_ID, IM_MEMBER and IM_STATE are each distinct from the key strings above them.
         */
        public static final String GROUP_ID = "group_id";
        public static final String IM_MEMBER = "im_member";
        public static final String IM_STATE = "im_state";

        /**
         * SIMPLE_TEXT and ORIGINAL_TEXT are separate keys.
         */
        public static final String SIMPLE_TEXT = "simple_text";
        public static final String ORIGINAL_TEXT = "original_text";
        public static final String ORDER_DATA = "order_data";
        /**
         * A distinct key string from ORDER_DATA above it.
         */
        public static final String BUY_NOW = "buy_now";

        public static final String REQUIREMENTS = "requirements"; //厨师服务自定义需求
        public static final String REQUIRED = "required"; //厨师服务对客户要求
        /**
         * These three keys are distinct strings, each described by its own comment.
         */
        public static final String SERVICE_METHOD = "service_method"; //服务方式

        /**
         * A single key string.
         */
        public static final String SUB_ORDER = "sub_order"; //查看所有子订单信息

        /**
         * A key string, distinct from all others in this class.
         */
        public static final String IS_CLEAR = "is_clear";

        public static final String VIDEO = "video";
        /**
         * The lower-case field name differs in style from the others, but its value matches the
         * name exactly.
         */
        public static final String classify_position = "classify_position";
        /**
         * VIDEO, VIDEO_TYPE and VIDEO_INFO below are three separate keys.
         */
        public static final String VIDEO_TYPE = "video_type";

        public static final String COMMUNITY = "community";
        public static final String USER_ADDRESS = "user_address";
        /**
         * COMMUNITY, USER_ADDRESS and COUPON are distinct key strings.
         */
        public static final String COUPON = "coupon";

        /**
         * SHOP_ID and STORE_ID below hold different texts, so they are not the same slot.
         */
        public static final String SHOP_ID = "shop_id";
        public static final String WEB_CONTENT = "web_content";
        public static final String CUISINE = "cuisine";
        public static final String CUISINE_METHOD = "cuisine_method";
        public static final String VIDEO_INFO = "video_info";
        public static final String ORDER_ITEM_DATA = "order_item_data";
        /**
         * A key string. The data it carries is described by its comment.
         */
        public static final String CHEF_CONFIG = "chef_config"; //厨师配置信息
        public static final String BIND_KEY = "bind_key";
        /**
         * The key string is_chef. It is a separate constant from the request path API.IS_CHEF.
         */
        public static final String IS_CHEF = "is_chef";

        /**
         * Key for the service id, per its comment.
         */
        public static final String FAMILY_SERVICE = "family_service"; // 家厨服务 id

        /**
         * A key string for a stored permission flag.
         */
        public static final String BLE_IS_PERMISSION = "ble_is_permission";

        /**
         * A single key string.
         */
        public static final String WEB_SOCKET_DATA = "web_socket_data";

        /**
         * The value area is distinct from AREA_ID and ADDRESS above.
         */
        public static final String AREA = "area";

        /**
         * A key string.
         */
        public static final String UPGRADE_KEY = "upgrade_key";

        /**
         * The key bank_card. It is distinct from the int ReturnCode.BankCard.
         */
        public static final String BANK_CARD = "bank_card";

        public static final String GOODS_PRICE = "goods_price";
        /**
         * GOODS_PRICE and GOODS_ID are separate keys.
         */
        public static final String GOODS_ID = "goods_id";

        /**
         * A distinct key from SHOP_ID.
         */
        public static final String STORE_ID = "store_id";

        /**
         * ITEM_ORDER_DATA and ORDER_ITEM_DATA hold different texts, item_order_data and
         * order_item_data. Swapping the constants would read the wrong slot.
         */
        public static final String ITEM_ORDER_DATA = "item_order_data";

        /**
         * A distinct key from STORE_ID.
         */
        public static final String STORE_CATEGORY_ID = "store_category_id";

        public static final String LON = "lon";
        /**
         * LON and LAT are separate keys, and each holds one coordinate.
         */
        public static final String LAT = "lat";

        public static final String GOODS_NAME = "goods_name";
        /**
         * GOODS_NAME and SHIP_COMPANY are separate keys.
         */
        public static final String SHIP_COMPANY = "ship_company";

        /**
         * GoodsName holds goodsName, while GOODS_NAME above holds goods_name. They are two
         * different keys, not two names for one key.
         */
        public static final String GoodsName = "goodsName";

        /**
         * This String key shares its field name with the int ReturnCode.GROUP_USER_IDS. The two
         * are unrelated values in different classes.
         */
        public static final String GROUP_USER_IDS = "group_user_ids";

        /**
         * A key string.
         */
        public static final String INTEGRAL_COUNT = "integral_count";

        /**
         * This key holds chioceness_category. API.CHIOCENESS_CATEGORY, despite the same field
         * name, holds a request path.
         */
        public static final String CHIOCENESS_CATEGORY = "chioceness_category"; //服务品类

        public static final String DISEASE = "disease";
        /**
         * DISEASE and DISEASE_ID are distinct keys.
         */
        public static final String DISEASE_ID = "disease_id";

        /**
         * Apply and ReApply hold the texts apply and re_apply, so the two cases stay in separate
         * slots.
         */
        public static final String Apply = "apply"; // 申请售后
        public static final String ReApply = "re_apply"; // 重新申请售后

        /**
         * The key text verify_again. API.VERIFY_AGAIN is a path and is unrelated to this key.
         */
        public static final String VERIFY_AGAIN = "verify_again";

        /**
         * The four tab_*_shot keys hold four distinct strings, one for each tab.
         */
        public static final String tab_all_shot = "tab_all_shot";
        public static final String tab_category_shot = "tab_category_shot";
        public static final String tab_price_shot = "tab_price_shot";
        public static final String tab_sales_shot = "tab_sales_shot";
    }

    /**
     * Int codes that tell callers which flow finished. All values are distinct, from 100 up to
     * 131. A new code must not repeat an existing number, or two flows would become
     * indistinguishable.
     */
    public static final class ReturnCode {

        /**
         * The address codes 100, 101 and 102 come first, so they can be told apart by exact value.
         */
        public static final int EditAddress = 100;
        public static final int AddAddress = 101;
        public static final int ChooseAddress = 102;
        public static final int RefreshCart = 103;
        public static final int Reason = 105;
        public static final int RefreshRefund = 106;
        public static final int Pay = 107;
        /**
         * The lower-case name does not change its role. It is one more distinct int, 108.
         */
        public static final int refreshOrder = 108;
        public static final int RefreshUserInfo = 109;
        /**
         * Refresh is 110 and Close is 111. Both are generic codes, separate from the specific
         * refresh codes such as RefreshCart at 103.
         */
        public static final int Refresh = 110;
        public static final int Close = 111;
        public static final int BankCard = 112;
        public static final int LoginPass = 113;
        public static final int ShipCompany = 114;

        /**
         * An int, 115. Keys.GROUP_USER_IDS is a String with the same field name, so the class
         * prefix decides which one is meant.
         */
        public static final int GROUP_USER_IDS = 115;
        public static final int Logout = 116;
        public static final int NICK_NAME = 117;
        public static final int GroupName = 118;
        public static final int Kick = 119;

        /**
         * Distinct from Coupon at 121 below.
         */
        public static final int CheckCommunity = 120;

        public static final int Coupon = 121;
        public static final int ChooseCuisine = 122;
        public static final int ChooseCuisineMethod = 123;
        public static final int ChooseVideo = 124;
        /**
         * Area here is 125, while GoodsRequest.Area is 1. Same name, different classes and values.
         */
        public static final int Area = 125;
        public static final int EDIT_REMARK = 126;
        public static final int Refresh_Cuisine = 127;
        public static final int ChooseServiceMethod = 128;
        public static final int ChefConfig = 129;
        public static final int ChefApplyConfig = 130;
        /**
         * The highest code, 131. A new code can take 132 without clashing with any existing value.
         */
        public static final int COMMENTSUCCESS = 131; //厨师评价
    }

    /**
     * Key names the slot, and the seven ints, 1 through 7, are distinct. A receiver can therefore
     * switch on the value and land on exactly one case.
     */
    public static final class GoodsRequest {

        /**
         * The value is GoodsKey, which differs from any string in Keys, so it does not share a
         * slot with them.
         */
        public static final String Key = "GoodsKey";
        /**
         * Starts at 1, not 0. Code that reads the value with a default of 0 can tell a missing
         * entry from Area.
         */
        public static final int Area = 1;
        public static final int Region = 2;
        public static final int Category = 3;
        public static final int NAME = 4;
        public static final int MODULE = 5;
        public static final int StoreCategory = 6;
        /**
         * The largest value, 7. A new request kind can take 8.
         */
        public static final int AllGoods = 7;

    }

    /**
     * Private, so only code inside Constants, in practice the API class, can read these segments.
     * Each ends in a slash, so an action name can be appended directly.
     */
    private static final class API_PREFIX {

        /**
         * Every prefix here is lower-case or mixed-case text followed by a single trailing slash.
         */
        private static final String AREA = "area/";
        private static final String FLOOR = "appfloormanagement/";
        private static final String BLUETOOTH = "bluetooth/";
        private static final String BASE = "base/";
        private static final String USER = "user/";
        private static final String USER_ADDRESS = "useraddress/";
        private static final String USER_COMMUNITY = "usercommunity/";
        private static final String BANK_CARD = "userbankcard/";
        private static final String GOODS_CART = "goodscart/";
        private static final String CATEGORY = "category/";
        private static final String ORDERFORM_RETURN = "orderformreturn/";
        private static final String ORDER_FORM = "orderform/";
        private static final String GROUP_BUY_GOODS = "groupbuygoods/";
        private static final String GOODS = "goods/";
        private static final String SYSTEM_INFORM = "system_inform/";
        private static final String USER_VERIFY = "userverify/";
        private static final String SELECT_TIME = "selecttime/";
        private static final String USER_MESSAGE = "usermessage/";
        private static final String UPLOAD = "upload/";
        private static final String FEATURED = "featured/";
        private static final String STORE = "store/";
        private static final String SELLER_STORE = "sellerstore/";
        private static final String SELLER_STORE_CLASS = "sellerstoreclass/";
        private static final String SHIP_COMPANY = "shipcompany/";
        private static final String ADVERT = "appadvertmanagement/";
        private static final String ORDERFORM_COMMENT = "orderformcomment/";
        /**
         * Unlike the other prefixes, this one spans two path segments, smscode and send. For
         * example, API.CASH_SMS becomes smscode/send/cash.
         */
        private static final String SMS = "smscode/send/";
        private static final String USER_COUPON = "userCoupon/";
        private static final String GOODS_CONFIG = "goods_config/";
        private static final String CHEF = "chef/";
        private static final String CHEF_SERVICE = "chefservice/";
        /**
         * Mixed-case text, kept exactly as written. CHEF_SERVICE_R and CHEF_SERVICE produce
         * different paths.
         */
        private static final String CHEF_SERVICE_R = "chefserviceRequird/";
        /**
         * Mixed case again. A path built from this starts with chefServiceOrder, not chefservice.
         */
        private static final String CHEF_SERVICE_ORDER = "chefServiceOrder/";
        private static final String ORDERFORM_CASH = "orderformcash/";
        private static final String USER_WALLET = "userwallet/";
        private static final String SECOND_KILL_GOODS = "seckillgoods/";
        private static final String DISEASE = "diseasemanagement/";
        private static final String LOOK_OF = "look_of/";
        private static final String FINANCE_PACKAGE_ORDER = "orderformfinancepackage/";
        /**
         * Used by API.UPLOAD_BLE_LOG, which gives bluetoothlog/saveSimpleLockLog.
         */
        private static final String UPLOADE_BLE_LOG = "bluetoothlog/";
        private static final String USER_VISITTOUSER = "visittouser/";
        private static final String STATISTICS = "statistics/";
        private static final String REBATE = "rebate/";
        private static final String HOUSEACCREDIT = "houseAccredit/";
        private static final String SERVICE_COMMENT = "servicecomment/";
        /**
         * ORDER is order/ and ORDER_FORM is orderform/. Paths built from each point to different
         * places.
         */
        private static final String ORDER = "order/";
        private static final String LOCAL_CUISINE = "localcuisine/";
        private static final String GOODS_CLASS = "goodsclass/";
        /**
         * Used by API.FIND_WAYBILL_NUMBER.
         */
        private static final String LOGISTICS = "logistics/";
        private static final String FAVORITES = "favorites/";
    }

    /**
     * Each value is a relative path with no leading slash. Most join an API_PREFIX segment with an
     * action, so user plus login gives user/login.
     */
    public static final class API {

        // app启动页
        public static final String APP_PATCH = "system/version";
        /**
         * Gives localcuisine/checkHotelUpload. Paths built from LOCAL_CUISINE all share that first
         * segment.
         */
        public static final String CHECK_HOTEL_PERMISSION = API_PREFIX.LOCAL_CUISINE + "checkHotelUpload";
        public static final String APPROVE_HOTEL_DATA = API_PREFIX.LOCAL_CUISINE + "hotelInfo/approve";
        public static final String HOME_FLOOR_V2 = API_PREFIX.FLOOR + "listFloor";
        /**
         * Gives area/listAreaByParentId.
         */
        public static final String AREA = API_PREFIX.AREA + "listAreaByParentId";
        public static final String FORGET_PASSWORD = API_PREFIX.USER + "forgetPassword";
        /**
         * The action itself has two segments, so the path is user/info/update.
         */
        public static final String UPDATE_USER_INFO = API_PREFIX.USER + "info/update";
        public static final String APP_SHARE = API_PREFIX.USER + "userShare";
        public static final String VERIFY = API_PREFIX.USER_VERIFY + "apply";
        /**
         * Keys.VERIFY_AGAIN with the same field name is a bundle key, not this path.
         */
        public static final String VERIFY_AGAIN = API_PREFIX.USER_VERIFY + "userUpdate";
        public static final String VERIFY_OK = API_PREFIX.USER_VERIFY + "ok";
        public static final String COUPON_INVALID_LIST = API_PREFIX.USER_COUPON + "listInvalid";

        /**
         * Through the two-segment SMS prefix this becomes smscode/send/cash.
         */
        public static final String CASH_SMS = API_PREFIX.SMS + "cash";
        /**
         * Gives orderform/orderCount.
         */
        public static final String ORDER_COUNT = API_PREFIX.ORDER_FORM + "orderCount";


        /**
         * Gives user/info/promoter, a sibling of USER_SELF_INFO, which is user/info.
         */
        public static final String USER_INFO_BY_ID = API_PREFIX.USER + "info/promoter";

        // 商品列表,文章,商家
        public static final String GOODS_LIST = API_PREFIX.GOODS + "list";
        /**
         * Gives featured/list. Many prefixes share the action list, so the prefix alone tells
         * these paths apart.
         */
        public static final String HOME_GROUPON = API_PREFIX.FEATURED + "list";
        public static final String STORE_LIST = API_PREFIX.SELLER_STORE + "queryStoreList";
        /**
         * Both store paths use the sellerstore prefix, not store.
         */
        public static final String STORE_SERVICE_LIST = API_PREFIX.SELLER_STORE + "storeServiceList";
        public static final String ADDRESS_LIST = API_PREFIX.USER_ADDRESS + "list";
        public static final String DEL_ADDRESS = API_PREFIX.USER_ADDRESS + "delete";
        public static final String ADD_ADDRESS = API_PREFIX.USER_ADDRESS + "save";
        public static final String UPDATE_ADDRESS = API_PREFIX.USER_ADDRESS + "update";
        /**
         * Gives useraddress/defaultAddress.
         */
        public static final String DEFAULT_ADDRESS = API_PREFIX.USER_ADDRESS + "defaultAddress";
        public static final String GET_GOODS_INFO = API_PREFIX.GOODS + "info";

        public static final String ADD_BLE_IMPOWER = API_PREFIX.HOUSEACCREDIT + "houseAccreditAdd"; //添加智能锁授权用户
        public static final String DELETE_BLE_IMPOWER = API_PREFIX.HOUSEACCREDIT + "houseAccreditDelete"; //删除用户
        /**
         * The three paths in this group share the houseAccredit prefix.
         */
        public static final String BLE_IMPOWER_LIST = API_PREFIX.HOUSEACCREDIT + "houseAccreditUserList"; //授权用户列表

        public static final String USER_SELF_INFO = API_PREFIX.USER + "info";

        /**
         * Gives chef/chefInfo.
         */
        public static final String CHEF_INFO = API_PREFIX.CHEF + "chefInfo";

        public static final String COMMUNITY = API_PREFIX.USER_COMMUNITY + "listCommunity";
        public static final String WX_BIND = API_PREFIX.USER + "wx_bind";
        /**
         * Favourite stores use sellerstore and favourite goods use goods. The favorites prefix is
         * not used here.
         */
        public static final String QUERY_STORE_FAVORITES = API_PREFIX.SELLER_STORE + "storecollectlist";

        public static final String QUERY_GOODS_FAVORITES = API_PREFIX.GOODS + "goodsCollectList";

        public static final String ADD_STORE_FAVORITES = API_PREFIX.SELLER_STORE + "storecollect";

        public static final String ADD_GOODS_FAVORITES = API_PREFIX.GOODS + "goodscollect";
        public static final String GET_COUPON = API_PREFIX.USER_COUPON + "takeCoupon";
        public static final String CAN_TAKE_COUPON = API_PREFIX.USER_COUPON + "listAllowedCoupon";
        /**
         * The coupon paths all start with userCoupon, in mixed case.
         */
        public static final String COUPON_LIST = API_PREFIX.USER_COUPON + "list";

        public static final String SHIP_COMPANY_LIST = API_PREFIX.SHIP_COMPANY + "list";

        public static final String ADD_CART = API_PREFIX.GOODS_CART + "save";
        public static final String UPDATE_CART = API_PREFIX.GOODS_CART + "update";
        /**
         * Add, update and list share the goodscart prefix.
         */
        public static final String CART_LIST = API_PREFIX.GOODS_CART + "list";

        public static final String SECOND_KILL_LIST = API_PREFIX.SECOND_KILL_GOODS + "list";
        public static final String GROUP_BUY_LIST = API_PREFIX.GROUP_BUY_GOODS + "list";
        public static final String STORE_CATEGORY_LIST = API_PREFIX.SELLER_STORE_CLASS + "list";
        public static final String GOODS_FOOTPRINT = API_PREFIX.GOODS + "goodsbrowsehistory";
        public static final String STORE_HOT_GOODS_LIST = API_PREFIX.GOODS + "storeHotCakesGoodsList";
        public static final String ALL_HOT_GOODS_LIST = API_PREFIX.GOODS + "hotCakesGoodsList";
        /**
         * The three hot or all goods paths all use the goods prefix.
         */
        public static final String STORE_ALL_GOODS_LIST = API_PREFIX.GOODS + "storeAllGoodsList";

        /**
         * This path is category/list. The String key of the same name in Keys is a different
         * constant.
         */
        public static final String CHIOCENESS_CATEGORY = API_PREFIX.CATEGORY + "list";
        public static final String FIND_ALL = API_PREFIX.CATEGORY + "find_all";
        /**
         * Uses goodsclass, not category.
         */
        public static final String CATEGORY_LIST_BY_LEVEL = API_PREFIX.GOODS_CLASS + "getGoodsClassBylevel";

        public static final String UPLOAD_PICTURE = API_PREFIX.UPLOAD + "userPhoto";
        public static final String APPLY_AFTER_SALE = API_PREFIX.ORDERFORM_RETURN + "apply";
        public static final String AFTER_SALE_REASON = API_PREFIX.ORDERFORM_RETURN + "reason";
        /**
         * Gives chef/myinfo.
         */
        public static final String IS_CHEF = API_PREFIX.CHEF + "myinfo";
        public static final String AFTER_SALE_ORDER_LIST = API_PREFIX.ORDERFORM_RETURN + "list";
        public static final String UPLOAD_AFTER_SALE_PICTURE = API_PREFIX.UPLOAD + "return";
        public static final String UPLOAD_EVALUATE_PICTURE = API_PREFIX.UPLOAD + "comment";
        public static final String ADD_GOODS_EVALUATION = API_PREFIX.ORDERFORM_COMMENT + "saveGoodsComment";
        public static final String ADD_STORE_EVALUATION = API_PREFIX.ORDERFORM_COMMENT + "saveStoreComment";
        public static final String BE_EVALUATE_LIST = API_PREFIX.ORDERFORM_COMMENT + "unvaluedGoods";
        public static final String AFTER_SALE_INFO = API_PREFIX.ORDERFORM_RETURN + "info";
        /**
         * The after-sale paths use orderformreturn, while the comment paths use orderformcomment.
         */
        public static final String BUYER_SET_SHIP = API_PREFIX.ORDERFORM_RETURN + "updateShipCode";

        public static final String CART_GOODS_COUNT = API_PREFIX.GOODS_CART + "goodsCount";
        public static final String ADVERTISING = API_PREFIX.ADVERT + "carouselPic";

        /**
         * The action text wathc is kept as written, since the path must match it exactly.
         */
        public static final String MESSAGE_WATHC = API_PREFIX.SYSTEM_INFORM + "wathc"; // 系统通知
        public static final String MESSAGE_FIND_NOTICE = API_PREFIX.SYSTEM_INFORM + "find_notice"; //未读取的条数
        public static final String MESSAGE_LIST = API_PREFIX.USER_MESSAGE + "list";
        public static final String MESSAGE_CHECK_INFORM = API_PREFIX.SYSTEM_INFORM + "check_inform";
        public static final String MESSAGE_DELETE_INFORM = API_PREFIX.SYSTEM_INFORM + "delete_inform";

        /**
         * Gives logistics/find_waybill_number.
         */
        public static final String FIND_WAYBILL_NUMBER = API_PREFIX.LOGISTICS + "find_waybill_number";

        public static final String READ_MESSAGE = API_PREFIX.USER_MESSAGE + "read";

        public static final String WX_CHECK = API_PREFIX.USER + "wx_check"; // 检查是否支持微信登录
        /**
         * The local cuisine paths all share the localcuisine prefix.
         */
        public static final String LOCAL_CUISINE_LIST = API_PREFIX.LOCAL_CUISINE + "listLocalCuisine"; //本地手写党列表
        public static final String LOCAL_CUISINE_METHOD_LIST = API_PREFIX.LOCAL_CUISINE + "listLocalCuisineMethod"; //本地手写党列表
        public static final String CUISINE_VIDEO_LIST = API_PREFIX.LOCAL_CUISINE + "listLocalCuisineVideo"; //获取手写党视频列表
        public static final String DISEASE_LIST = API_PREFIX.DISEASE + "list"; //疾病列表
        public static final String DISEASE_DETAIL = API_PREFIX.DISEASE + "info";
        public static final String DISEASE_VIDEO = API_PREFIX.DISEASE + "diseasevideoList";
        public static final String DISEASE_DISH = API_PREFIX.DISEASE + "diseasedishList";
        public static final String LIST_MEUN = API_PREFIX.SERVICE_COMMENT + "menulist";
        public static final String LIST_COMMENT = API_PREFIX.SERVICE_COMMENT + "commentedlist";
        /**
         * The three list paths in this group use the servicecomment prefix.
         */
        public static final String LIST_NOT_COMMENT = API_PREFIX.SERVICE_COMMENT + "notcommentedlist";

        /**
         * Uses the store prefix, not sellerstore.
         */
        public static final String CATEGORY_QUERY = API_PREFIX.STORE + "category";
        public static final String VIDEO_UPLOAD_AUTH = API_PREFIX.LOCAL_CUISINE + "getSTSToken";//获取 视频 上传 鉴权信息
        public static final String VIDEO_COMMENT_LIST = API_PREFIX.LOCAL_CUISINE + "listLocalCuisineVideoComment";//视频 评论列表
        public static final String UPLOAD_CUISINE_VIDEO = API_PREFIX.LOCAL_CUISINE + "addLocalCuisineVideo";//上传视频
        public static final String WRITE_COMMENT = API_PREFIX.LOCAL_CUISINE + "addLocalCuisineVideoComment";//评论
        /**
         * Gives localcuisine/likeVideo.
         */
        public static final String ZAN = API_PREFIX.LOCAL_CUISINE + "likeVideo";//点赞
        public static final String LOGIN = API_PREFIX.USER + "login";//登录
        public static final String LOGOUT = API_PREFIX.USER + "logout";//退出登录
        /**
         * Gives visittouser/save.
         */
        public static final String USER_PAGE_VIEW = API_PREFIX.USER_VISITTOUSER + "save";  //记录用户访问次数

        public static final String CHEF_GET_REQUIRED = API_PREFIX.CHEF_SERVICE + "serviceMessageList";
        /**
         * Same action as CHEF_GET_REQUIRED, but a different prefix, so the two paths differ.
         */
        public static final String CUSTOMER_GET_SERVICE = API_PREFIX.CHEF_SERVICE_R + "serviceMessageList";
        public static final String CHEF_REGISTER = API_PREFIX.CHEF + "register";
        public static final String CODE_LOGIN = API_PREFIX.USER + "codeLogin";
        /**
         * Has a double underscore in its name. The path is smscode/send/login.
         */
        public static final String SEND_LOGIN__SMS = API_PREFIX.SMS + "login"; // 发送登录验证码
        public static final String REGISTER = API_PREFIX.USER + "register";
        public static final String SEND_REG_SMS = API_PREFIX.SMS + "reg";
        /**
         * The SMS paths for reg and forget follow the same smscode/send form.
         */
        public static final String SEND_FORGET_SMS = API_PREFIX.SMS + "forget";
        public static final String FAMILY_SERVICE_LIST = API_PREFIX.CHEF_SERVICE + "serviceList";
        public static final String CHEF_CUISINE_LIST = API_PREFIX.CHEF_SERVICE + "chefCuisineList"; //厨师手艺

        public static final String ADD_PAY_ORDER = API_PREFIX.ORDER_FORM + "payOrder";
        public static final String GOODS_LIST_NOT_FLOOR = API_PREFIX.GOODS + "querygoodslist"; //非楼层页商品列表  --------
        /**
         * The action spans two segments, so the path is orderform/cancel/user.
         */
        public static final String CANCEL_GOODS_ORDER = API_PREFIX.ORDER_FORM + "cancel/user"; // 取消商品订单 --------
        public static final String CHEF_CUISINE_METHOD_LIST = API_PREFIX.CHEF_SERVICE + "chefCuisineMethodList"; //厨师手艺
        public static final String ALLOWED_COUPON = API_PREFIX.ORDER_FORM + "allowedCoupon"; // 可以使用的优惠券 --------
        /**
         * Also two action segments: orderform/receipt/user.
         */
        public static final String USER_CONFIRM_GOODS_ORDER = API_PREFIX.ORDER_FORM + "receipt/user"; // 确认收货 --------
        public static final String FAMILY_SERVICE_ORDER_LIST = API_PREFIX.CHEF_SERVICE_ORDER + "orderList"; // 家厨服务订单列表 --------
        public static final String FAMILY_SERVICE_ORDER_CONFIRM = API_PREFIX.CHEF_SERVICE_ORDER + "buyerConfirm"; //家厨服务 确认 --------
        public static final String ORDER_LIST = API_PREFIX.ORDER_FORM + "applist";
        /**
         * ORDER_LIST and ORDER_LIST_BY_ID both use orderform, with distinct action names.
         */
        public static final String ORDER_LIST_BY_ID = API_PREFIX.ORDER_FORM + "applistByUserId";
        /**
         * This path and the one below use the order prefix, not orderform.
         */
        public static final String REPEAT_APPLY_ORDER_REFUND = API_PREFIX.ORDER + "repeat_apply_order_refund"; //重新申请退单/退款
        public static final String REPEAT_APPLY_ORDER_RETURN_GOODS = API_PREFIX.ORDER + "repeat_apply_order_return_goods"; //重新申请退货
        public static final String FAMILY_CHEF_LIST = API_PREFIX.CHEF_SERVICE + "serviceUserList"; //家厨列表 --------
        public static final String RELEASE_REQUIRED = API_PREFIX.CHEF_SERVICE_R + "addRequird";
        public static final String RELEASE_SERVICE = API_PREFIX.CHEF_SERVICE + "addService";
        public static final String CHEF_CONFIG = API_PREFIX.CHEF + "levelInfo"; //厨师配置信息
        public static final String FAMILY_REQUIRED_LIST = API_PREFIX.CHEF_SERVICE_R + "requirdList"; //厨师服务对客户的要求
        /**
         * Gives chefServiceOrder/order.
         */
        public static final String ORDER_FAMILY_SERVICE = API_PREFIX.CHEF_SERVICE_ORDER + "order"; // 订单家厨服务 首客户下单
        /**
         * GET_DOWN_ORDER_PRICE and DOWN_ORDER share the orderform prefix, with actions
         * orderPriceNew and save.
         */
        public static final String GET_DOWN_ORDER_PRICE = API_PREFIX.ORDER_FORM + "orderPriceNew"; // 获取下单预估价格
        public static final String DOWN_ORDER = API_PREFIX.ORDER_FORM + "save"; // 下单
        public static final String REQUEST_SERVICE_FOR_CUSTOMER = API_PREFIX.CHEF_SERVICE + "confirmSendMessage"; // 家厨服务确认到厨
        /**
         * Same action as REQUEST_SERVICE_FOR_CUSTOMER, but a different prefix.
         */
        public static final String REQUEST_CHEF_SERVICE_FOR_ME = API_PREFIX.CHEF_SERVICE_R + "confirmSendMessage"; // 首客户自定义要求确认到厨

        public static final String GET_STORE_INFO = API_PREFIX.SELLER_STORE + "info";
        /**
         * GET_STORE_INFO and GET_STORE_ALL_INFO use different actions under the same prefix.
         */
        public static final String GET_STORE_ALL_INFO = API_PREFIX.SELLER_STORE + "queryStore";
        public static final String SHARE_CART_LIST = API_PREFIX.GOODS_CART + "shareList";
        /**
         * The two share paths sit under goodscart and orderform respectively.
         */
        public static final String SHARE_ORDER_LIST = API_PREFIX.ORDER_FORM + "shareAppList";

        public static final String DELETE_CART_LIST = API_PREFIX.GOODS_CART + "delete";
        /**
         * Gives user/imLoginInfo.
         */
        public static final String SELF_IM_INFO = API_PREFIX.USER + "imLoginInfo"; //本人IM 登录信息
        public static final String SEARCH_USER_IM_INFO = API_PREFIX.USER + "searchIMUser"; //查询用户
        public static final String CHEF_COMMENTED_LIST = API_PREFIX.SERVICE_COMMENT + "chefcommentedlist"; //查询用个人和对方的手写党评论
        public static final String UPLOAD_CHEF_PICTURE = API_PREFIX.UPLOAD + "chefimage";
        /**
         * The upload paths share the upload prefix, each with its own action.
         */
        public static final String UPLOAD_SERVICE_COMMENT_PICTURE = API_PREFIX.UPLOAD + "servicecomment";
        public static final String COMMIT_COMMENT = API_PREFIX.SERVICE_COMMENT + "addcomment";
        public static final String COMMENT_INFO = API_PREFIX.SERVICE_COMMENT + "info";
        public static final String GOODS_EVALUATION_LIST = API_PREFIX.ORDERFORM_COMMENT + "goodsCommentList";
        public static final String SERVICE_TYPE_LIST = API_PREFIX.CHEF_SERVICE + "serviceTypeList";
        /**
         * Gives orderformcomment/unvaluedOrder.
         */
        public static final String SERVICE_EVALUATE_LIST = API_PREFIX.ORDERFORM_COMMENT + "unvaluedOrder";

        public static final String UPDATE_ELECTRIC_BLUETOOTH = API_PREFIX.BLUETOOTH + "updateElectricQuantity"; // 更新 蓝牙电池电量
        public static final String BLE_ADDRESS_LIST = API_PREFIX.BLUETOOTH + "list";
        /**
         * Gives bluetoothlog/saveSimpleLockLog.
         */
        public static final String UPLOAD_BLE_LOG = API_PREFIX.UPLOADE_BLE_LOG + "saveSimpleLockLog";

        /**
         * Gives selecttime/list.
         */
        public static final String ORDER_SEND_TIME = API_PREFIX.SELECT_TIME + "list"; //获取时间

        /**
         * Gives orderform/getBluetoothInfo.
         */
        public static final String SEARCH_BLE_INFO = API_PREFIX.ORDER_FORM + "getBluetoothInfo"; //根据订单id获取 蓝牙信息

        /**
         * Gives order/buyer_withdrawal_apply, under the order prefix.
         */
        public static final String BUYER_CANCEL_REFUND = API_PREFIX.ORDER + "buyer_withdrawal_apply";
    }

    /**
     * Holds action strings. These are a separate namespace from the keys in Keys.
     */
    public static final class Actions {
        /**
         * The exact text action_wx_pay must match wherever it is sent and received.
         */
        public static final String WX_PAY = "action_wx_pay";
    }

    /**
     * Four base addresses, each ending in a slash. The production pair hold the same text as
     * REQUEST_URL and REQUEST_IMG_URL.
     */
    public static final class ApiUrl {
        public static final String PRODUCTION_BASE_IMAGE_URL = "https://pic.mall.example/";
        public static final String PRODUCTION_BASE_URL = "https://api.mall.example/api/";
        /**
         * The test base has the same api/ suffix as the production base, so the same relative
         * paths from API can follow either one.
         */
        public static final String TEST_BASE_URL = "https://apitest.mall.example/api/";
        /**
         * The test image base. Like the production image base, it has no api/ suffix.
         */
        public static final String TEST_IMAGE_BASE_URL = "https://pictest.mall.example/";
    }

}

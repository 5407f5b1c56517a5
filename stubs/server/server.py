#!/usr/bin/env python3
"""Stand-in for the app's backend and the services it talks to, on 127.0.0.1 only:
- HTTPS :443 (certificate cert.pem/key.pem, trusted through truststore.p12): the JSON API at
  https://test.memberapi.example/VipApi/<tag> (also www), the ERP's XML-RPC at each card's erp_url
  + /xmlrpc/mobile_server, placeholder images for any *.png/*.jpg/*.jpeg/*.gif, the payment notice
  POST /pay/notify, the outboxes GET /outbox/sms and /outbox/mail, GET /state and POST /reset.
- HTTP :80: the update host (http://updates.example/mobile_install/android/weika/version, .../app.apk).
- SMTP :25: the crash-mail host (smtp.sina.com); every mail lands in the mail outbox.
State is in memory, seeded from data.json. Replies: {"code": "0", "message": "", "data": [...]};
"9" = nothing there (yet), "-1" = refused, "-100" = token missing or no longer valid.
The SMS and mail outboxes are also appended as JSON lines under $STANDIN_OUTBOX (default ./outbox).
Certificate (made once): openssl req -x509 -newkey rsa:2048 -nodes -days 10950 -keyout key.pem -out cert.pem
  -subj "/CN=memberapi stand-in" -addext subjectAltName=<the names of ./hosts>; keytool -importcert
  -noprompt -alias standin -file cert.pem -keystore truststore.p12 -storetype PKCS12 -storepass changeit
"""
import base64, email, email.header, hashlib, io, json, os, random, re, socketserver, ssl, struct, sys
import threading, traceback, uuid, zipfile, zlib
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qsl
from xmlrpc.server import SimpleXMLRPCDispatcher

HERE = os.path.dirname(os.path.abspath(__file__))
OUTBOX = os.environ.get("STANDIN_OUTBOX") or os.path.join(HERE, "outbox")
IMG, ERP_URL = "https://img.memberapi.example", "https://erp.memberapi.example"
LOCAL_TYPE = {1: 0, 5: 1, 3: 2, 4: 3, 2: 4}  # server card type -> the app's userCardType
LOCK = threading.RLock()
S, SMS, MAIL, IMAGES = {}, [], [], {}


def now(): return datetime.now()
def fmt(d): return d.strftime("%Y-%m-%d %H:%M:%S")
def today(): return fmt(now())[:10]


class Fail(Exception):
    def __init__(self, msg, code="-1"):
        super().__init__(msg)
        self.code, self.msg = code, msg


def need(cond, msg, code="-1"):
    if not cond:
        raise Fail(msg, code)
    return cond


def seed():
    global S
    with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
        S = json.load(f)
    t = now()
    for a in S["activities"]:
        a["start_date"], a["end_date"] = fmt(t + timedelta(days=a["start"])), fmt(t + timedelta(days=a["end"]))
    for c in S["cards"]:
        c.setdefault("uuid", "U%d" % c["id"])
    S.update(orders=[], ops=[], feedback=[], codes={}, seq=20000)
    IMAGES.clear()


def nid():
    S["seq"] += 1
    return S["seq"]


def find(kind, **kw):
    return next((x for x in S[kind] if all(str(x.get(k)) == str(v) for k, v in kw.items())), None)


def record(box, name, rec):
    box.append(rec)
    os.makedirs(OUTBOX, exist_ok=True)
    with open(os.path.join(OUTBOX, name), "a", encoding="utf-8") as f:
        f.write(json.dumps(rec, ensure_ascii=False) + "\n")


def send_sms(phone, text, **extra):
    record(SMS, "sms.jsonl", dict(phone=phone, text=text, time=fmt(now()), **extra))


# ---- views of the state -------------------------------------------------------------------

def customer(cid): return find("customers", id=cid) if cid else None
def by_phone(phone): return find("customers", phone=phone) if phone else None
def name(c): return (c.get("name") or c["phone"]) if c else ""
def company(cid): return find("companies", id=cid)
def product(pid): return find("products", id=pid)
def source(card): return find("cards", id=card["src"]) if card.get("src") else card
def store(sid): return next(s for co in S["companies"] for s in co["stores"] if s["id"] == sid)
def usable(c): return not c.get("gone") and not c.get("removed")


def customer_json(c):
    d = {k: c.get(k, "") for k in ("id", "phone", "code", "token", "photo", "name", "sex", "birthDay", "loginTime")}
    d.update(grade=c.get("grade", 0), points=c.get("points", 0), has_pay_password="1" if c.get("pay_pass") else "0")
    return d


def company_info(co):
    return dict(companyId=str(co["id"]), companyType=str(co["type"]), companyName=co["name"], companyLogo="%s/logo/%d.png" % (IMG, co["id"]),
                companyDescription=co["desc"], companyDiscount=co["discount"], companyStoreCount=str(len(co["stores"])),
                isSupport=co["signed"], isFeaured=co["featured"], companyImgs=["%s/shop/%d_%d.jpg" % (IMG, co["id"], i) for i in (1, 2, 3)])


def company_json(co):
    prods = [p for p in S["products"] if p["cid"] == co["id"]]
    member = next((p for p in prods if p["type"] == 1), prods[0] if prods else {"id": 0})
    acts = {e["act"] for e in S["entries"] if product(e["product"])["cid"] == co["id"]}
    return dict(id=co["id"], company_name=co["name"], company_type=co["type"], logo="%s/logo/%d.png" % (IMG, co["id"]),
                photo_small="%s/shop/%d_s.jpg" % (IMG, co["id"]), photo_large="%s/shop/%d_l.jpg" % (IMG, co["id"]),
                short_description=co["desc"], parent_id=0, pro_id=member["id"], category=co["type"], activity_num=len(acts),
                discount=co["discount"], is_alone=False, signed=co["signed"], featured=co["featured"], ordering=co["id"],
                store_count=len(co["stores"]), imags=[{"image": u} for u in company_info(co)["companyImgs"]])


def items_left(card):
    return sum(i["qty"] - sum(x[1] for x in i["consumes"]) - sum(x[1] for x in i["exchanges"]) for i in S["items"] if i["card"] == card["id"])


def card_json(c):
    s = source(c)
    p = product(s["product"])
    co, t = company(p["cid"]), LOCAL_TYPE[p["type"]]
    valid = not c.get("invalid") and s["end"] >= today()
    status = 4 if c.get("src") else 3 if c.get("shares") else c["status"]
    d = dict(id=str(c["id"]), cardID=str(c["id"]), cardName=p["name"], cardNumber=s.get("no", ""), cardDescription=p["desc"],
             companyID=str(co["id"]), companyName=co["name"], storeName="", logoUrl="%s/logo/%d.png" % (IMG, co["id"]),
             picUrl="%s/card/%d.png" % (IMG, p["id"]), userCardType=t, userCardStatus=status, money=s["money"],
             initialMoney=s.get("initial", s["money"]), score=s.get("score", "0"), validStartTime=s.get("start", ""),
             validEndTime=s["end"], isValid=valid, reason=c.get("reason") or ("" if valid else "该卡已过期"),
             isRemoved=bool(c.get("removed")), isHasItem=p["type"] == 5, isGiftCardNotOpen=bool(c.get("unopened")),
             isOpenNotSendToServer=False, cardIndex=0, give_type=1 if t in (2, 3, 4) and not c.get("from") else 0,
             couponsCardTitle=p.get("title", p["name"]), userCardTimes=str(items_left(s)), chuzhi_qiankuan="0",
             liaocheng_qiankuan="0", erp_url=ERP_URL, erp_sql=co["sql"], erp_card_id=s["id"], erp_card_uuid=s["uuid"],
             erp_member_id="M%s" % (s.get("owner") or 0), companyInfo=company_info(co))
    if c.get("from"):
        f = customer(c["from"])
        d.update(fromUser=name(f), fromUserID=f["id"], fromUserPhoneNumber=f["phone"], fromUserMessage=c.get("msg", ""))
    if c.get("src"):
        d["fromShareID"] = str(s["id"])
    # every card carries its share list, empty when unshared (the home's detail panel counts it)
    d["sharePersons"] = [dict(id=x["cid"] or "", name=x["name"], phone=x["phone"], status=x["status"]) for x in c.get("shares") or []]
    return d


def product_json(p, u):
    co, sac = company(p["cid"]), p.get("sac")
    used = sum(1 for o in S["orders"] if u and o["customer"] == u["id"] and o.get("act") == sac and o.get("card")) if sac else -1
    return dict(id=p["id"], product_name=p["name"], cid=p["cid"], company_name=co["name"], price=p["price"], buy_price=p["buy"],
                logo="%s/logo/%d.png" % (IMG, co["id"]), front_photo="%s/card/%d.png" % (IMG, p["id"]),
                short_description=p["desc"], max_recharge=p["max"], min_recharge=p["min"], discount=co["discount"],
                expired_date=p["expired"], type=str(p["type"]), signed=co["signed"], receive_card_num=used,
                sac_id=str(sac) if sac else None, discount_money=p.get("discount_money"), gift_discount=p.get("gift_discount"),
                user_count=sum(1 for c in S["cards"] if c["product"] == p["id"] and c.get("owner")))


def page(items, p):
    ri, rp = int(p.get("ri") or 1), int(p.get("rp") or 10)
    return need(items[(ri - 1) * rp:ri * rp], "没有数据", "9")


def new_card(owner, p, money, status, **kw):
    c = dict(id=nid(), no="", product=p["id"], owner=owner, money="%.2f" % float(money), score="0", status=status,
             start=today(), end=p["expired"], uuid=uuid.uuid4().hex[:12], **kw)
    S["cards"].append(c)
    return c


def own(u, card_id):
    c = find("cards", id=card_id)
    return need(c if c and c.get("owner") == u["id"] and not c.get("gone") else None, "卡不存在")


def holds(phone, p):
    rc = by_phone(phone)
    return any(c["product"] == p and not c.get("src") and usable(c) and (c.get("pending") == phone or rc and c.get("owner") == rc["id"])
               for c in S["cards"])


def op(t, card, cust, other=None, contact="", new=None):
    p = product(source(card)["product"])
    S["ops"].append(dict(id=str(nid()), type=str(t), card_id=str(card["id"]), new_card_id=str(new or card["id"]), card_name=p["name"],
                         card_type=str(p["type"]), front_photo="%s/card/%d.png" % (IMG, p["id"]), customer_id=cust["id"],
                         customer_name=name(cust), operate_customer_id=other["id"] if other else "0",
                         operate_customer_name=name(other), contact_name=contact, operate_date=fmt(now())))


def message(to, t, card, text, frm=None, new="0"):
    if to:
        S["messages"].append(dict(id=nid(), to=to, type=t, card=card["id"], new_card=new, text=text, date=fmt(now()),
                                  **({"from": frm["id"]} if frm else {})))


def new_code(c):
    c["code"] = str(random.randint(100000, 999999))
    c["codes"] = (c.get("codes") or [])[-2:] + [c["code"]]


def start_session(c, device):
    # A log-in from the device of the open session goes on with it; from another device it ends it.
    same = c.get("token") and c.get("device") == device
    c.update(token=c["token"] if same else uuid.uuid4().hex, device=device, loginTime=fmt(now()))
    new_code(c)
    return [customer_json(c)]


def check_sms(phone, code, t):
    need(code and S["codes"].get("%s/%s" % (phone, t)) == code, "验证码错误")


def questions(c):
    held = {product(x["product"])["cid"] for x in S["cards"] if x.get("owner") == c["id"] and not x.get("gone")}
    ids = sorted(held)[:2] + sorted(co["id"] for co in S["companies"] if co["id"] not in held)
    return sorted(ids[:3]), held


# ---- the JSON API ----------------------------------------------------------------------------

API = {}


def api(path, login=True):
    def reg(f):
        API[path] = (f, login)
        return f
    return reg


@api("/account/recode", False)
def recode(p, u):
    phone, t = p.get("phone", ""), p.get("type", "0")
    need(re.fullmatch(r"1\d{10}", phone), "请输入正确的手机号")
    need(t in ("0", "1", "2"), "类型错误")
    if t == "1":
        need(by_phone(phone), "该手机号未注册")
    else:
        need(not by_phone(phone), "该手机号已注册")
    code = "%04d" % random.randint(0, 9999)
    S["codes"]["%s/%s" % (phone, t)] = code
    send_sms(phone, "您的验证码是%s" % code, code=code, type=t)
    return []


@api("/account/checkRecode", False)
def check_recode(p, u):
    check_sms(p.get("phone"), p.get("code"), p.get("type", "0"))
    return []


@api("/account/register", False)
def register(p, u):
    phone = p.get("phone", "")
    check_sms(phone, p.get("code"), "0")
    need(not by_phone(phone), "该手机号已注册")
    need(len(p.get("pass", "")) >= 6, "密码至少6位")
    c = {"id": str(nid()), "phone": phone, "pass": p["pass"], "pay_pass": "", "name": "", "sex": "0", "birthDay": "", "grade": 0,
         "points": 0, "photo": ""}
    S["customers"].append(c)
    del S["codes"]["%s/0" % phone]
    for card in S["cards"]:  # gifts and shares sent to this phone before it had an account
        if card.get("pending") == phone:
            card.update(owner=c["id"], pending=None)
        for x in card.get("shares") or []:
            if x["phone"] == phone and not x["cid"]:
                copy = new_card(c["id"], product(card["product"]), 0, 4, src=card["id"], unopened=True, **{"from": card["owner"]})
                x.update(cid=c["id"], copy=copy["id"], status="0")
    return start_session(c, p.get("devicename", ""))


@api("/account/loginPhone", False)
def login(p, u):
    c = need(by_phone(p.get("phone")), "该手机号未注册")
    need(c["pass"] == p.get("pass"), "密码错误")
    return start_session(c, p.get("devicename", ""))


@api("/account/checkPhone", False)
def check_phone(p, u):
    need(by_phone(p.get("phone")), "该手机号未注册")
    return []


@api("/account/checkCardNo", False)
def check_card_no(p, u):
    c = need(by_phone(p.get("phone")), "该手机号未注册")
    need(p.get("card_no") and any(x.get("no") == p["card_no"] and x.get("owner") == c["id"] and not x.get("gone") for x in S["cards"]),
         "卡号与该手机号不匹配")
    return []


@api("/account/getQuestion", False)
def get_question(p, u):
    ids = questions(need(by_phone(p.get("phone")), "该手机号未注册"))[0]
    return [dict(id=i, company_name=company(i)["name"]) for i in ids]


def answers_ok(c, answer):
    ids, held = questions(c)
    given = dict(x.split(":", 1) for x in (answer or "").split("#") if ":" in x)
    return sorted(given) == sorted(str(i) for i in ids) and all(given[str(i)] == ("1" if i in held else "0") for i in ids)


@api("/account/checkAnswer", False)
def check_answer(p, u):
    need(answers_ok(need(by_phone(p.get("phone")), "该手机号未注册"), p.get("answer")), "答案不正确")
    return []


@api("/account/forgetPassword", False)
def forget_password(p, u):
    c = need(by_phone(p.get("phone")), "该手机号未注册")
    check_sms(c["phone"], p.get("code"), "1")
    if p.get("type") == "0":
        check_card_no(dict(phone=c["phone"], card_no=p.get("card_no")), None)
    else:
        need(answers_ok(c, p.get("answer")), "答案不正确")
    need(len(p.get("pass", "")) >= 6, "密码至少6位")
    c.update({"pass": p["pass"], "token": None})
    del S["codes"]["%s/1" % c["phone"]]
    return []


@api("/account/signOut")
def sign_out(p, u):
    u["token"] = None
    return []


@api("/account/getCustomer")
def get_customer(p, u):
    return [customer_json(u)]


@api("/account/editProfile")
def edit_profile(p, u):
    need(len(p.get("name", "")) <= 20, "名字太长")
    need(p.get("sex", "0") in ("0", "1"), "性别不正确")
    birthday = p.get("birthday", "").strip()  # the share screen's name prompt sends " " for no birthday
    need(not birthday or re.fullmatch(r"\d{4}-\d{1,2}-\d{1,2}", birthday), "生日格式不正确")
    u.update(name=p.get("name", ""), sex=p.get("sex", "0"), birthDay=birthday)
    return [customer_json(u)]


@api("/account/editPassWord")
def edit_password(p, u):
    need(u["pass"] == p.get("pass"), "原密码错误")
    need(len(p.get("newPass", "")) >= 6, "新密码至少6位")
    u["pass"] = p["newPass"]
    return []


@api("/account/checkPassword")
def check_password(p, u):
    need(u["pass"] == p.get("pass"), "密码错误")
    return []


@api("/account/checkPayPassword")
def check_pay_password(p, u):
    need(u.get("pay_pass") and u["pay_pass"] == p.get("pass"), "支付密码错误")
    return []


@api("/account/updatePayPassword")
def update_pay_password(p, u):
    need(re.fullmatch(r"\d{6,}", p.get("pass", "")), "支付密码须为6位以上数字")
    u["pay_pass"] = p["pass"]
    return []


@api("/account/upPhone")
def update_phone(p, u):
    phone = p.get("phone", "")
    check_sms(phone, p.get("code"), "2")
    need(not by_phone(phone), "该手机号已注册")
    u["phone"] = phone
    del S["codes"]["%s/2" % phone]
    return [customer_json(u)]


@api("/account/suggestion")
def suggestion(p, u):
    need(p.get("feedContent", "").strip(), "反馈内容不能为空")
    S["feedback"].append(dict(customer=u["id"], content=p["feedContent"], time=fmt(now())))
    return []


@api("/account/getQrCode")
def qr_code(p, u):
    new_code(u)
    return [dict(code=u["code"])]


@api("/account/setToken")
def set_token(p, u):
    u["push"] = need(p.get("device_token"), "缺少设备标识")
    return []


@api("/account/uploadAvatar")
def upload_avatar(p, u):
    try:
        data = base64.b64decode(p.get("image", ""), validate=True)
    except ValueError:
        data = b""
    ext = "jpg" if data[:3] == b"\xff\xd8\xff" else "png" if data[:8] == b"\x89PNG\r\n\x1a\n" else need(None, "图片数据无效")
    u["photo"] = "upload/photo/%s_%d.%s" % (u["id"], nid(), ext)
    IMAGES["/" + u["photo"]] = data
    return [dict(photo=u["photo"])]


@api("/account/headerImage")
def header_image(p, u):
    u["photo"] = "" if p.get("type") == "1" else need(p.get("imagename"), "缺少图片")
    return []


@api("/account/getMessages")
def get_messages(p, u):  # each unread message is handed out once per log-in session
    out = [m for m in S["messages"] if m["to"] == u["id"] and u["token"] not in m.setdefault("sent", [])]
    for m in out:
        m["sent"].append(u["token"])
    need(out, "没有新消息", "9")
    res = []
    for m in out:
        f, card = customer(m.get("from")), find("cards", id=m["card"])
        res.append(dict(id=str(m["id"]), message=m["text"], card_id=str(m["card"]), from_customer_id=m.get("from", "0"),
                        from_customer_name=name(f), card_name=product(source(card)["product"])["name"] if card else "",
                        type=str(m["type"]), new_card_id=str(m.get("new_card", 0)), oper_local_id="0",
                        consume_id=str(m.get("consume", 0)), send_date=m["date"]))
    return res


def new_order(u, p, amount, face, **kw):
    o = dict(no="WV%s%d" % (now().strftime("%Y%m%d%H%M%S"), nid()), customer=u["id"], product=p["id"], amount=round(amount, 2),
             face=face, paid=False, card=None, time=fmt(now()), **kw)
    S["orders"].append(o)
    return [dict(order_no=o["no"], amount="%.2f" % o["amount"], product=str(p["id"]))]


@api("/account/addSubscriber")
def add_subscriber(p, u):
    pr = need(product(p.get("product")), "商品不存在")
    act = p.get("activity_id") or ""
    entry = find("entries", id=act) if act else None
    if entry and entry["product"] == pr["id"]:
        need(entry["surplus"] > 0, "该活动卡已领完")
        need(not any(o["customer"] == u["id"] and o.get("entry") == entry["id"] and o["card"] for o in S["orders"]), "您已领取过")
        return new_order(u, pr, float(entry["buy"]), entry["price"], entry=entry["id"])
    par = next((x for x in pr.get("par", []) if str(x[0]) == p.get("price_id")), None)
    face, amount = (par[1], float(par[1])) if par else (pr["price"], float(pr["buy"]))
    if act and str(pr.get("sac")) == act:
        need(product_json(pr, u)["receive_card_num"] == 0, "您已参加过该活动")
        return new_order(u, pr, amount * float(pr["gift_discount"]) / 10, face, act=pr["sac"])
    return new_order(u, pr, amount, face)


def deliver(o):
    if not o["card"]:
        c = new_card(o["customer"], product(o["product"]), o["face"], 1)
        o["card"] = c["id"]
        if o.get("entry"):
            find("entries", id=o["entry"])["surplus"] -= 1
    return [card_json(find("cards", id=o["card"]))]


@api("/account/findSubscriber")
def find_subscriber(p, u):
    o = need(find("orders", no=p.get("order_no"), customer=u["id"]), "订单不存在")
    need(o["paid"] or o["amount"] == 0, "订单未支付", "9")
    return deliver(o)


@api("/api/receiveGiftCard")
def receive_gift_card(p, u):
    o = need(find("orders", no=p.get("orderno"), customer=u["id"]), "订单不存在")
    need(str(o["product"]) == p.get("product") or str(o.get("entry")) == p.get("activid_id"), "订单与商品不符")
    need(o["paid"] or o["amount"] == 0, "订单未支付")
    return deliver(o)


def erp_consumes(card): return [r for r in S["consumes"] if r["card"] == source(card)["id"]]


@api("/account/getConsumers")
def get_consumers(p, u):
    c = own(u, p.get("cardId"))
    return need([dict(id=r["id"], money=r["amount"], serial=r["serial"], use_date=r["date"], description=r.get("remark", ""),
                      name=name(u), customer_phone=u["phone"], store_name=store(r["store"])["name"],
                      store_mobile="", store_phone=store(r["store"])["phone"]) for r in erp_consumes(c)], "没有数据", "9")


@api("/account/getConsumerInfo")
def get_consumer_info(p, u):
    r = need(find("consumes", id=p.get("idno")), "没有数据", "9")
    own(u, r["card"])
    return need([dict(id=l[0], item_id=l[1], item_name=l[2], times=l[3]) for l in r["lines"]], "没有数据", "9")


# cards

@api("/card/getCards")
def get_cards(p, u):
    removed = p.get("removed") == "1"
    cards = [c for c in S["cards"] if c.get("owner") == u["id"] and not c.get("gone") and bool(c.get("removed")) == removed]
    return need([card_json(c) for c in sorted(cards, key=lambda c: -c["id"])], "没有卡", "9")


@api("/card/getCardInfo")
def get_card_info(p, u):
    return [card_json(own(u, p.get("cardId")))]


@api("/card/checkPhone")
def check_card_phone(p, u):
    c, phone = own(u, p.get("cardId")), p.get("phone", "")
    return [dict(status="1" if by_phone(phone) else "0", sendStatus="1" if holds(phone, c["product"]) else "0",
                 shareStatus="1" if any(x["phone"] == phone for x in c.get("shares") or []) else "0")]


@api("/card/shareOrGive")
def share_or_give(p, u):
    c, phone, t = own(u, p.get("cardId")), p.get("phone", ""), p.get("type")
    need(re.fullmatch(r"1\d{10}", phone), "请输入正确的手机号")
    need(phone != u["phone"], "不能分享或赠送给自己")
    signed = "cardID=%s&type=%s&phone=%s&code=%%s" % (c["id"], t, phone)
    need(any(hashlib.md5((signed % k).encode()).hexdigest()[:28] == p.get("check") for k in u.get("codes") or []), "校验失败")
    need(not c.get("src"), "共享给您的卡不能再分享或赠送")
    need(card_json(c)["isValid"] and usable(c), "该卡已失效")
    rc, pr = by_phone(phone), product(c["product"])
    if t == "0":
        need(not any(x["phone"] == phone for x in c.get("shares") or []), "此人已经被共享,请重新选择")
        copy = new_card(rc["id"], pr, 0, 4, src=c["id"], unopened=True, **{"from": u["id"]}) if rc else None
        c.setdefault("shares", []).append(dict(phone=phone, name=p.get("name") or phone, cid=rc and rc["id"],
                                               copy=copy and copy["id"], status="0" if rc else "2"))
        op(6, c, u, rc, p.get("name", ""), copy and copy["id"])
        message(rc and rc["id"], 6, copy or c, "%s共享给您一张%s" % (name(u), pr["name"]), u)
        return [card_json(c)]
    need(t == "1", "类型错误")
    need(not c.get("shares"), "共享中的卡不能赠送")
    need(not holds(phone, c["product"]), "对方已有此卡")
    c.update(owner=rc and rc["id"], pending=None if rc else phone, status=7, unopened=True, msg=p.get("message", ""), **{"from": u["id"]})
    op(5, c, u, rc, p.get("name", ""))
    message(rc and rc["id"], 5, c, "%s送给您一张%s" % (name(u), pr["name"]), u, c["id"])
    d = card_json(c)
    for k in ("fromUser", "fromUserID", "fromUserPhoneNumber", "fromUserMessage"):
        d.pop(k, None)
    d.update(userCardStatus=5, toUser=p.get("name") or phone, toUserID=rc["id"] if rc else "")
    return [d]


@api("/card/operateCard")
def operate_card(p, u):
    c, t = own(u, p.get("cardId")), p.get("type")
    if t == "1":  # activate
        need(c["status"] in (0, 8), "该卡已激活")
        need(p.get("active_code") and p["active_code"] == c.get("code"), "激活码错误")
        c["status"] = 1
    elif t == "2":  # open a received letter
        need(c.get("unopened"), "该卡已打开", "9")
        c["unopened"] = False
        s, frm = source(c), customer(c.get("from"))
        for x in s.get("shares") or []:
            if x["copy"] == c["id"]:
                x["status"] = "1"
        if frm:
            op(2, s, frm, u, new=c["id"])
            message(frm["id"], 2, s, "%s已接收您的%s" % (name(u), product(s["product"])["name"]), u, c["id"])
    elif t == "3":  # cancel the share (with one person when a phone is given)
        gone = [x for x in c.get("shares") or [] if not p.get("phone") or x["phone"] == p["phone"]]
        need(gone, "该卡没有共享给此人")
        for x in gone:
            c["shares"].remove(x)
            copy = find("cards", id=x["copy"])
            if copy:
                copy.update(invalid=True, reason="%s已取消共享" % name(u))
                message(copy["owner"], 3, copy, "%s取消了共享" % name(u), u)
            op(3, c, u, customer(x["cid"]), x["name"], x["copy"])
    elif t == "4":  # delete: to the removed cards
        need(not c.get("shares"), "共享中的卡不能删除")
        c["removed"] = True
        if c.get("src"):
            s = source(c)
            s["shares"] = [x for x in s.get("shares") or [] if x["copy"] != c["id"]]
            op(4, s, customer(s["owner"]), u, new=c["id"])
            message(s["owner"], 4, s, "%s删除了您共享的卡" % name(u), u, c["id"])
    elif t == "7":  # reuse a removed card
        need(c.get("removed"), "该卡未被删除")
        c["removed"] = False
    elif t == "8":  # remove for good
        need(c.get("removed"), "请先删除该卡")
        c["gone"] = True
    else:
        need(False, "操作类型错误")
    return [card_json(c)]


@api("/card/addCard")
def add_card(p, u):
    no, pid, money, born = p.get("card_no", ""), p.get("id", ""), p.get("money", ""), p.get("born_uuid", "")
    if no:
        c = next((x for x in S["cards"] if x.get("no") == no and not x.get("gone")), None)
        need(c and (not pid or str(c["product"]) == pid) and (not born or c["uuid"] == born), "卡号不存在")
        if c.get("owner") != u["id"]:
            need(not c.get("owner") and not c.get("pending"), "该卡已被绑定")
            c["owner"] = u["id"]
        return [card_json(c)]
    pr = need(product(pid), "请选择会员卡")
    if money:
        try:
            m = float(money)
        except ValueError:
            m = -1
        need(float(pr["min"]) <= m <= float(pr["max"]), "金额须在%s到%s元之间" % (pr["min"], pr["max"]))
    else:
        mine = next((c for c in S["cards"] if c.get("owner") == u["id"] and c["product"] == pr["id"] and usable(c) and not c.get("src")), None)
        if mine:
            return [card_json(mine)]
    c = new_card(u["id"], pr, money or pr["price"], 0, code="%04d" % random.randint(0, 9999))
    send_sms(u["phone"], "您的%s激活码是%s" % (pr["name"], c["code"]), code=c["code"], card=c["id"], type="activate")
    return [card_json(c)]


@api("/card/getCardNoByMoney")
def card_money(p, u):
    c = next((x for x in S["cards"] if x.get("no") == p.get("card_no") and not x.get("gone")), None)
    need(c and (not p.get("pid") or str(c["product"]) == p["pid"]) and (not p.get("cid") or str(product(c["product"])["cid"]) == p["cid"]),
         "卡号不存在")
    need(c.get("owner") in (None, u["id"]), "该卡已被绑定")
    return [dict(money=float(c["money"]))]


@api("/card/getDiscountInfo")
def discount_info(p, u):
    co = need(company(p.get("cid")), "商家不存在")
    try:
        m = float(p.get("money"))
    except (TypeError, ValueError):
        raise Fail("金额不正确")
    tier = [t for t in co["tiers"] if m >= t[0]]
    return [dict(name=need(tier, "该金额无折扣", "9")[-1][1])]


@api("/card/getParValueList")
def par_values(p, u):
    pr = need(product(p.get("pid")), "商品不存在")
    return need([dict(id=i, par_money=m) for i, m in pr.get("par", [])], "没有面值", "9")


@api("/card/getCardItems")
def card_items(p, u):
    c = own(u, p.get("cardId"))
    return need([dict(id=i["id"], item_id=i["pid"], item_name=i["name"], item_code=i["code"], total_count=i["qty"],
                      left_count=i["qty"] - sum(x[1] for x in i["consumes"] + i["exchanges"]), customer_name=name(u),
                      customer_phone=u["phone"], description=i["desc"], create_date=i["date"],
                      cardItemList=[dict(id=x[0], item_id=i["pid"], times=x[1], use_date=x[2], store_name=store(x[3])["name"],
                                         cus_phone=u["phone"], cus_name=name(u)) for x in i["consumes"]])
                 for i in S["items"] if i["card"] == source(c)["id"]], "没有数据", "9")


@api("/card/getOperates")
def operates(p, u):
    cid = p.get("cardId")
    return need([o for o in reversed(S["ops"]) if u["id"] in (o["customer_id"], o["operate_customer_id"])
                 and (not cid or cid in (o["card_id"], o["new_card_id"]))], "没有记录", "9")


# companies, news, activities

@api("/business/getBusiness", False)
def businesses(p, u):
    it, st, key = p.get("industryType") or "0", p.get("ser_type") or "0", p.get("busName") or p.get("busNam") or ""
    return page([company_json(co) for co in S["companies"] if (it == "0" or str(co["type"]) == it) and key in co["name"]
                 and (p.get("isFeatured") != "1" or co["featured"])
                 and (st != "1" or any(x["cid"] == co["id"] and x["type"] in (2, 3, 4) for x in S["products"]))], p)


@api("/business/getBusinessInfo", False)
def business_info(p, u):
    return [company_json(need(company(p.get("cid") or p.get("id")), "商家不存在"))]


@api("/business/getBusinessCards", False)
def business_cards(p, u):
    cid, types, key = p.get("cid"), p.get("type") or "", p.get("keyword") or ""
    return page([product_json(x, u) for x in S["products"] if (not cid or str(x["cid"]) == cid) and (not types or str(x["type"]) in types)
                 and (key in x["name"] or key in company(x["cid"])["name"])], p)


@api("/business/getStores", False)
def stores(p, u):
    co = need(company(p.get("cid")), "商家不存在")
    return page([dict(id=s["id"], store_name=s["name"], postcode=s["postcode"], phone=s["phone"], province=s["province"],
                      city=s["city"], district=s["district"], address=s["address"]) for s in co["stores"]], p)


@api("/map/geocode", False)
def geocode(p, u):
    return [dict(latitude=s["lat"], longitude=s["lng"]) for co in S["companies"] for s in co["stores"]
            if s["address"] == p.get("address") and p.get("city", "") in ("", s["city"])][:1]


@api("/system/getBlogs", False)
def blogs(p, u):
    return page([dict(id=str(i), photo="%s/news/%d.jpg" % (IMG, i), link="https://www.memberapi.example/news/%d.html" % i, title=t,
                      contents=x, companyType=str(ct), ordering=str(i), published="1", approved="1", hits=str(100 + i), createDate=d)
                 for i, t, x, ct, d in S["blogs"]], p)


@api("/spread/getSpreadWeactivityList", False)
def activities(p, u):
    return need([dict(id=str(a["id"]), activity_alias=a["alias"], description=a["desc"], system_now_time=fmt(now()),
                      short_description=a["short"], name=a["name"], activity_path_url="%s/activity/%d.jpg" % (IMG, a["id"]),
                      published=1, expired_start_date=a["start_date"], expired_end_date=a["end_date"], number_of=a["number_of"])
                 for a in S["activities"] if a["end_date"] > fmt(now())], "没有活动", "9")


@api("/spread/getSpreadWeactivityProductList", False)
def activity_products(p, u):
    out = []
    for e in S["entries"]:
        if str(e["act"]) == p.get("weaid"):
            pr = product(e["product"])
            got = sum(1 for o in S["orders"] if u and o["customer"] == u["id"] and o.get("entry") == e["id"] and o["card"])
            out.append(dict(id=e["id"], company_name=company(pr["cid"])["name"], status=1 if e["surplus"] > 0 else 0, price=float(e["price"]),
                            buy_price=float(e["buy"]), short_description=e["desc"], surplus_num=e["surplus"], receive_card_num=got,
                            cid=pr["cid"], customer_id=0, customer_sid=0, product_id=pr["id"], need_share=0,
                            path_url="%s/card/%d.png" % (IMG, pr["id"])))
    return need(out, "没有数据", "9")


# the first commit's older tags carry their arguments in the query
API["/cardManage/businessList.htm"] = (lambda p, u: businesses(dict(p, ri=p.get("page"), industryType=p.get("industryType")), u), False)
API["/cardManage/businessInfo.htm"] = (lambda p, u: business_info(dict(p, cid=p.get("id")), u), False)
API["/cardManage/allCardManage.htm"] = (lambda p, u: business_cards(dict(p, cid=p.get("businessId")), u), False)


@api("/pay/notify", False)
def pay_notify(p, u):  # the payment SDK stand-in's notice for an order a test paid
    need(find("orders", no=p.get("order_no")), "订单不存在")["paid"] = True
    return []


@api("/reset", False)
def reset(p, u):
    seed()
    return []


def call_api(path, p):
    f, login = API[path]
    with LOCK:
        try:
            u = next((c for c in S["customers"] if p.get("token") and c.get("token") == p["token"] and c["id"] == p.get("usercode")), None)
            need(u or not login, "登录已失效，请重新登录", "-100")
            return {"code": "0", "message": "", "data": f(p, u)}
        except Fail as e:
            return {"code": e.code, "message": e.msg, "data": []}
        except Exception as e:
            traceback.print_exc()
            return {"code": "-1", "message": "服务器错误: %s" % e, "data": []}


# ---- the ERP (XML-RPC) ---------------------------------------------------------------------

def erp_card(sql, card_uuid, member, card_id):
    c = find("cards", id=card_id)
    if not c or c["uuid"] != card_uuid or company(product(c["product"])["cid"])["sql"] != sql:
        raise ValueError("no such card")
    return c


def erp_list(sql, cu, member, card_id, card_type):
    c = erp_card(sql, cu, member, card_id)
    owner = customer(c.get("owner")) or {"id": "0", "phone": ""}
    return [dict(id=r["id"], name=r["serial"], now_amount=r["after"], all_amount=r["amount"], now_arrears_amount=0,
                 create_date=r["date"], state="done", remark=r.get("remark", ""), member_name=name(owner), company_id=r["store"],
                 company_name=store(r["store"])["name"], phone=store(r["store"])["phone"], share_name="",
                 wevip_member_id=owner["id"], wevip_member_phone=owner["phone"], type=r["type"]) for r in reversed(erp_consumes(c))]


def erp_detail(sql, cu, member, card_id, card_type, consume_id):
    c = erp_card(sql, cu, member, card_id)
    r = next(r for r in erp_consumes(c) if str(r["id"]) == str(consume_id))
    lines = [(l, 0) for l in r["lines"]] + [(s, l[0]) for l in r["lines"] if len(l) > 5 for s in l[5]]
    return dict(comment=[dict(score=r["comment"]["score"])] if r.get("comment") else [],
                payment=[dict(id=i, card_id=c["id"], amount=a, journal_id=i, type=t, name=n, payment_date=r["date"]) for i, n, a, t in r["pay"]],
                consume=[dict(id=l[0], product_id=l[1], product_name=l[2], qty=l[3], consume_qty=l[3], discount=10.0, card_amount=l[3] * l[4],
                              price_subtotal_incl=l[3] * l[4]) for l in r["lines"]],
                exchange=[dict(id=i, product_id=pid, product_name=n, pack_price=pp, exchange_qty=q, exchange_amount=a, type="exchange",
                               remark="") for i, pid, n, pp, q, a in r.get("exchange", [])],
                product=[dict(id=l[0], pack_parent_line_id=parent, discount=10.0, product_id=l[1], product_name=l[2], born_category=1,
                              product_price=l[4], qty=l[3], price_unit=l[4], price_subtotal=l[3] * l[4], price_subtotal_incl=l[3] * l[4])
                         for l, parent in lines])


def erp_item(sql, cu, member, card_id, card_type):
    c = erp_card(sql, cu, member, card_id)
    owner = customer(c.get("owner")) or {"id": "0", "phone": ""}
    out = []
    for i in S["items"]:
        if i["card"] == c["id"]:
            st = store(i["store"])
            out.append(dict(id=i["id"], product_id=i["pid"], born_category=1, default_code=i["code"], name=i["name"], product_desc=i["desc"],
                            create_date=i["date"], company_id=st["id"], company_name=st["name"], member_mobile=owner["phone"],
                            serial="IT%d" % i["id"], discount=10.0, card_id=c["id"], pack=False, open_price=i["price"], pack_price=i["price"],
                            price_unit=i["price"], type="item", qty=i["qty"], consume_qty=sum(x[1] for x in i["consumes"]),
                            exchange_qty=sum(x[1] for x in i["exchanges"]),
                            consume_detail=[dict(id=x[0], consume_qty=x[1], remark="", serial="XF%d" % x[0], lines_id=i["id"], product_id=i["pid"],
                                                 card_id=c["id"], card_qty=x[1], card_amount=x[1] * i["price"], company_id=x[3],
                                                 company_name=store(x[3])["name"], discount=10.0, create_date=x[2], is_share=False,
                                                 member_mobile=owner["phone"], wevip_member_id=int(owner["id"]), wevip_member_name=name(owner))
                                            for x in i["consumes"]],
                            exchange_detail=[dict(id=x[0], exchange_qty=x[1], exchange_amount=x[2], type="exchange", remark="",
                                                  serial="HG%d" % x[0], create_date=x[3], company_id=st["id"], company_name=st["name"],
                                                  member_mobile=owner["phone"]) for x in i["exchanges"]]))
    return out


def erp_shop(sql, cu, member, card_id):
    c = erp_card(sql, cu, member, card_id)
    return [dict(id=s["id"], name=s["name"], city=s["city"], province=s["province"]) for s in company(product(c["product"])["cid"])["stores"]]


def erp_comment(sql, cu, member, card_id, card_type, params):
    c = erp_card(sql, cu, member, card_id)
    r = next((r for r in erp_consumes(c) if str(r["id"]) == str(params.get("operate_id"))), None)
    if not r or r.get("comment") or str(params.get("score")) not in ("3", "5"):
        return False
    r["comment"] = dict(score=str(params["score"]), text=params.get("comment", ""), type_ids=params.get("type_ids", []))
    return True


def erp_comment_type(sql, cu, member, card_id, unused):
    erp_card(sql, cu, member, card_id)
    return S["comment_types"]


ERP = SimpleXMLRPCDispatcher(allow_none=False, encoding="utf-8")
for _n, _f in dict(list=erp_list, detail=erp_detail, item=erp_item, shop=erp_shop, comment=erp_comment, comment_type=erp_comment_type).items():
    ERP.register_function(_f, _n)


def erp_call(body):
    with LOCK:
        return ERP._marshaled_dispatch(body)


# ---- files served: placeholder images, the update ----------------------------------------

def png(path):
    r, g, b = [(74, 144, 217), (229, 115, 80), (96, 180, 110), (170, 120, 200)][zlib.crc32(path.encode()) % 4]
    raw = b"".join(b"\x00" + bytes((r, g, b)) * 64 for _ in range(64))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 64, 64, 8, 2, 0, 0, 0)) + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b"")


def apk():  # a small download; not a signed package of the app, so the app's package check deletes it
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w", zipfile.ZIP_STORED) as z:
        z.writestr("README.txt", ("stand-in update %s\n" % S["update"]["verName"]) * 400)
    return buf.getvalue()


class Handler(BaseHTTPRequestHandler):
    def do_GET(self): self.serve()
    def do_POST(self): self.serve()

    def body(self):
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            out = b""
            while True:
                n = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if not n:
                    while self.rfile.readline().strip():
                        pass
                    return out
                out += self.rfile.read(n)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def reply(self, data, ctype="application/json; charset=utf-8", status=200):
        if not isinstance(data, bytes):
            data = json.dumps(data, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def serve(self):
        url = urlsplit(self.path)
        path = url.path[len("/VipApi"):] if url.path.startswith("/VipApi/") else url.path
        body = self.body() if self.command == "POST" else b""
        if path.endswith("/xmlrpc/mobile_server"):
            return self.reply(erp_call(body), "text/xml; charset=utf-8")
        if re.search(r"\.(png|jpe?g|gif)$", path, re.I):
            data = IMAGES.get(path) or png(path)
            return self.reply(data, "image/jpeg" if data[:2] == b"\xff\xd8" else "image/png")
        if path == "/mobile_install/android/weika/version":
            return self.reply(S["update"])
        if path == "/mobile_install/android/weika/app.apk":
            return self.reply(apk(), "application/vnd.android.package-archive")
        if path in ("/outbox/sms", "/outbox/mail"):
            phone = dict(parse_qsl(url.query)).get("phone")
            return self.reply([m for m in (SMS if path == "/outbox/sms" else MAIL) if not phone or m.get("phone") == phone])
        if path == "/state":
            with LOCK:
                return self.reply(S)
        if path in API:
            p = dict(parse_qsl(url.query, keep_blank_values=True))
            p.update(parse_qsl(body.decode("utf-8", "replace"), keep_blank_values=True))
            return self.reply(call_api(path, p))
        if self.command == "POST":
            return self.reply({"code": "-1", "message": "no such endpoint: " + path, "data": []}, status=404)
        host = (self.headers.get("Host") or "").split(":")[0]
        self.reply(("<html><body><h1>%s</h1><p>%s</p></body></html>" % (host, path)).encode(), "text/html; charset=utf-8")

    def log_message(self, f, *a):
        sys.stderr.write("%s %s %s\n" % (fmt(now()), self.headers.get("Host", "") if hasattr(self, "headers") else "", f % a))


class TLSServer(ThreadingHTTPServer):
    request_queue_size = 64
    def finish_request(self, request, client_address):  # the TLS handshake runs in the request's thread
        try:
            tls = self.ctx.wrap_socket(request, server_side=True)
        except (ssl.SSLError, OSError):
            return
        try:
            Handler(tls, client_address, self)
        finally:
            tls.close()


class Smtp(socketserver.StreamRequestHandler):
    def say(self, s): self.wfile.write((s + "\r\n").encode())
    def line(self): return self.rfile.readline().decode("utf-8", "replace").strip()

    def handle(self):
        self.say("220 smtp.sina.com stand-in ESMTP")
        frm, to, user = "", [], ""
        while True:
            cmd = self.line()
            verb, arg = (cmd.split(" ", 1) + [""])[:2]
            verb = verb.upper()
            if verb == "EHLO":
                self.say("250-smtp.sina.com\r\n250-AUTH LOGIN PLAIN\r\n250 8BITMIME")
            elif verb == "HELO":
                self.say("250 smtp.sina.com")
            elif verb == "AUTH":  # any credentials are accepted
                mech, first = (arg.split(" ", 1) + [""])[:2]
                if mech.upper() == "PLAIN":
                    first = first or (self.say("334 "), self.line())[1]
                    user = base64.b64decode(first).split(b"\0")[1].decode()
                else:
                    first = first or (self.say("334 VXNlcm5hbWU6"), self.line())[1]
                    user = base64.b64decode(first).decode()
                    self.say("334 UGFzc3dvcmQ6")
                    self.line()
                self.say("235 2.7.0 Authentication successful")
            elif verb == "MAIL":
                frm, to = "".join(re.findall(r"<(.*?)>", arg)[:1]), []
                self.say("250 OK")
            elif verb == "RCPT":
                to += re.findall(r"<(.*?)>", arg)[:1]
                self.say("250 OK")
            elif verb == "DATA":
                self.say("354 End data with <CR><LF>.<CR><LF>")
                lines = []
                while True:
                    l = self.rfile.readline()
                    if not l or l.rstrip(b"\r\n") == b".":
                        break
                    lines.append(l[1:] if l.startswith(b".") else l)
                data = b"".join(lines).decode("utf-8", "replace")
                subject = str(email.header.make_header(email.header.decode_header(email.message_from_string(data)["Subject"] or "")))
                with LOCK:
                    record(MAIL, "mail.jsonl", dict(mail_from=frm, to=to, user=user, subject=subject, data=data, time=fmt(now())))
                self.say("250 OK queued")
            elif verb in ("RSET", "NOOP"):
                self.say("250 OK")
            elif verb == "QUIT" or not cmd:
                return self.say("221 Bye") if verb == "QUIT" else None
            else:
                self.say("502 Command not implemented")


class SmtpServer(socketserver.ThreadingTCPServer):
    allow_reuse_address = daemon_threads = True
    request_queue_size = 64


def main():
    seed()
    https = TLSServer(("127.0.0.1", 443), Handler)
    https.ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    https.ctx.load_cert_chain(os.path.join(HERE, "cert.pem"), os.path.join(HERE, "key.pem"))
    plain, smtp = ThreadingHTTPServer(("127.0.0.1", 80), Handler), SmtpServer(("127.0.0.1", 25), Smtp)
    for s in (plain, smtp):
        threading.Thread(target=s.serve_forever, daemon=True).start()
    print("stand-in server up on 127.0.0.1:443/80/25", flush=True)
    https.serve_forever()


if __name__ == "__main__":
    main()

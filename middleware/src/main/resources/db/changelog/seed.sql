--liquibase formatted sql

--changeset middleware:seed-1
-- The roles, and one global admin (login admin, password admin) to start with.
insert into role (id, name) values (nextval('role_id_seq'), 'ROLE_USER');
insert into role (id, name) values (nextval('role_id_seq'), 'ROLE_ADMIN');
insert into role (id, name) values (nextval('role_id_seq'), 'ROLE_PROVIDER_API');
insert into role (id, name) values (nextval('role_id_seq'), 'ROLE_GLOBAL_ADMIN');
insert into role (id, name) values (nextval('role_id_seq'), 'ACTUATOR');
insert into admin (id, active, admin_fullname, global, login, md5pw) values (nextval('admin_id_seq'), true, 'Administrator', true, 'admin', md5('admin'));
insert into admin_role (admin_id, role_id) select a.id, r.id from admin a, role r where a.login = 'admin';

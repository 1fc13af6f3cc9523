-- Local store of ANB Viajeros: run once when the database is created (viajeroDB.onCreate).
-- Statements end with ';' at the end of a line.
CREATE TABLE sistema (sis_id TEXT PRIMARY KEY, sis_nombre TEXT NOT NULL);
INSERT INTO sistema VALUES ('SIV', 'SIVETUR');

CREATE TABLE declaracion (dec_id TEXT PRIMARY KEY, dec_nombre TEXT NOT NULL, sis_id TEXT NOT NULL REFERENCES sistema, dec_fecha TEXT);
CREATE TABLE contador (year TEXT PRIMARY KEY, inc_id INTEGER NOT NULL);
CREATE TABLE declaracion_enviada (dec_id TEXT, dec_tramite TEXT, dec_fecha_reg TEXT, sis_id TEXT, dec_nombre TEXT);

-- One column for each tag of archivo_xml.form_249 but plataforma and version.
CREATE TABLE siv_formulario_249 (
  dec_id TEXT PRIMARY KEY,
  tipo_formulario TEXT NOT NULL DEFAULT '',
  ingreso_salida TEXT NOT NULL DEFAULT '',
  documento_respaldo TEXT NOT NULL DEFAULT '0',
  es_titular_vehiculo TEXT NOT NULL DEFAULT 'S',
  apellido_paterno TEXT NOT NULL DEFAULT '',
  apellido_materno TEXT NOT NULL DEFAULT '',
  nombres TEXT NOT NULL DEFAULT '',
  tipo_documento TEXT NOT NULL DEFAULT '0',
  otro_tipdoc TEXT NOT NULL DEFAULT '',
  numero_documento TEXT NOT NULL DEFAULT '',
  pais_turista TEXT NOT NULL DEFAULT '0',
  domicilio TEXT NOT NULL DEFAULT '',
  pasajero TEXT NOT NULL DEFAULT '',
  pais_res TEXT NOT NULL DEFAULT '0',
  autorizado_nombres_razon TEXT NOT NULL DEFAULT '',
  autorizado_tipo_doc TEXT NOT NULL DEFAULT '0',
  autorizado_otro_tipdoc TEXT NOT NULL DEFAULT '',
  autorizado_documento TEXT NOT NULL DEFAULT '',
  autorizado_pais TEXT NOT NULL DEFAULT '0',
  autorizado_domicilio TEXT NOT NULL DEFAULT '',
  autorizado_pais_res TEXT NOT NULL DEFAULT '0',
  autorizado_desc_doc_aut TEXT NOT NULL DEFAULT '0',
  autorizado_fecha_doc TEXT NOT NULL DEFAULT '',
  clase_vehiculo TEXT NOT NULL DEFAULT '0',
  marca_vehiculo TEXT NOT NULL DEFAULT '0',
  modelo_vehiculo TEXT NOT NULL DEFAULT '',
  numero_patente TEXT NOT NULL DEFAULT '',
  numero_placa TEXT NOT NULL DEFAULT '',
  anio_fabricacion TEXT NOT NULL DEFAULT '',
  color_vehiculo TEXT NOT NULL DEFAULT '0',
  numero_chasis TEXT NOT NULL DEFAULT '',
  numero_motor TEXT NOT NULL DEFAULT '',
  vehiculo_arrastre TEXT NOT NULL DEFAULT 'N',
  arrastre_descripcion TEXT NOT NULL DEFAULT '',
  numradica TEXT NOT NULL DEFAULT '',
  codcom TEXT NOT NULL DEFAULT '0');

-- Parameter tables: an id and a description, listed in table order.
CREATE TABLE p_tipo_formulario (id TEXT PRIMARY KEY, descripcion TEXT NOT NULL);
INSERT INTO p_tipo_formulario VALUES ('T', 'Vehículo de turismo'), ('C', 'Vehículo comercial de pasajeros'), ('F', 'Vehículo de residente fronterizo');

CREATE TABLE p_ingreso_salida (id TEXT PRIMARY KEY, descripcion TEXT NOT NULL);
INSERT INTO p_ingreso_salida VALUES ('I', 'Ingreso'), ('S', 'Salida');

-- The residente fronterizo form type takes the fourth entry.
CREATE TABLE p_soporte (id TEXT PRIMARY KEY, descripcion TEXT NOT NULL);
INSERT INTO p_soporte VALUES ('0', 'Seleccione'), ('1', 'Certificado de Registro de Propiedad'), ('2', 'Título de propiedad extranjero'), ('3', 'Credencial de residente fronterizo'), ('4', 'Contrato de alquiler');

CREATE TABLE p_propietario (id TEXT PRIMARY KEY, descripcion TEXT NOT NULL);
INSERT INTO p_propietario VALUES ('S', 'Sí'), ('N', 'No');

CREATE TABLE p_tipo_doc (id TEXT PRIMARY KEY, descripcion TEXT NOT NULL);
INSERT INTO p_tipo_doc VALUES ('0', 'Seleccione'), ('1', 'Cédula de Identidad'), ('2', 'Pasaporte'), ('3', 'Documento Nacional de Identidad'), ('4', 'Licencia de conducir'), ('5', 'Otros');

CREATE TABLE p_autorizacion (id TEXT PRIMARY KEY, descripcion TEXT NOT NULL);
INSERT INTO p_autorizacion VALUES ('0', 'Seleccione'), ('DA01', 'Poder notarial'), ('DA02', 'Carta de autorización del propietario'), ('DA03', 'Contrato de trabajo con la empresa'),
  ('DA04', 'Contrato de alquiler'), ('DA05', 'Declaración jurada del propietario'), ('DA06', 'Autorización consular'), ('DA07', 'Declaratoria de herederos'),
  ('DA08', 'Resolución judicial'), ('DA09', 'Contrato de leasing');

CREATE TABLE p_clase_veh (id TEXT PRIMARY KEY, descripcion TEXT NOT NULL);
INSERT INTO p_clase_veh VALUES ('0', 'Seleccione'), ('1', 'Automóvil'), ('2', 'Camioneta'), ('3', 'Vagoneta'), ('4', 'Jeep'), ('5', 'Motocicleta'), ('6', 'Minibús'), ('7', 'Casa rodante');

CREATE TABLE p_tipo_arrastre (id TEXT PRIMARY KEY, descripcion TEXT NOT NULL);
INSERT INTO p_tipo_arrastre VALUES ('N', 'Ninguno'), ('R', 'Remolque'), ('C', 'Casa rodante remolcada'), ('E', 'Embarcación en remolque');

-- save: 1 for the entries the user has picked (offered in the section spinners).
CREATE TABLE p_paises (id TEXT PRIMARY KEY, descripcion TEXT NOT NULL, save INTEGER NOT NULL DEFAULT 0);
INSERT INTO p_paises VALUES ('BO', 'Bolivia', 1), ('AR', 'Argentina', 1), ('BR', 'Brasil', 1), ('CL', 'Chile', 1), ('PE', 'Perú', 1),
  ('PY', 'Paraguay', 0), ('UY', 'Uruguay', 0), ('CO', 'Colombia', 0), ('EC', 'Ecuador', 0), ('VE', 'Venezuela', 0), ('MX', 'México', 0),
  ('US', 'Estados Unidos', 0), ('CA', 'Canadá', 0), ('ES', 'España', 0), ('FR', 'Francia', 0), ('DE', 'Alemania', 0), ('IT', 'Italia', 0);

CREATE TABLE p_color_vehiculo (id TEXT PRIMARY KEY, descripcion TEXT NOT NULL, save INTEGER NOT NULL DEFAULT 0);
INSERT INTO p_color_vehiculo VALUES ('1', 'Blanco', 1), ('2', 'Negro', 1), ('3', 'Gris', 1), ('4', 'Plata', 0), ('5', 'Rojo', 0), ('6', 'Azul', 0),
  ('7', 'Verde', 0), ('8', 'Amarillo', 0), ('9', 'Marrón', 0), ('10', 'Naranja', 0), ('11', 'Beige', 0), ('12', 'Guindo', 0);

CREATE TABLE p_marca_vehiculo (id TEXT PRIMARY KEY, descripcion TEXT NOT NULL, save INTEGER NOT NULL DEFAULT 0);
INSERT INTO p_marca_vehiculo VALUES ('1', 'Toyota', 1), ('2', 'Nissan', 1), ('3', 'Suzuki', 0), ('4', 'Mitsubishi', 0), ('5', 'Volkswagen', 0),
  ('6', 'Chevrolet', 0), ('7', 'Ford', 0), ('8', 'Hyundai', 0), ('9', 'Kia', 0), ('10', 'Honda', 0), ('11', 'Mazda', 0), ('12', 'Renault', 0),
  ('13', 'Peugeot', 0), ('14', 'Subaru', 0), ('15', 'Mercedes-Benz', 0);
